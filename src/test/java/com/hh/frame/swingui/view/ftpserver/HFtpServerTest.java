/*
 * Starts the FTP server on a free loopback port with a temporary home set through system
 * properties, logs in as admin with a real FTP client, uploads, lists and downloads one file, then
 * stops the server in finally.
 */
package com.hh.frame.swingui.view.ftpserver;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;

public class HFtpServerTest {

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes before the server binds that
        // number.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** HFtpServer.main的流程:默认配置启动,admin以ftp.password设置的密码登录,列表,上传,下载 */
    @Test
    public void adminLogsInListsUploadsDownloads() throws Exception {
        File home = new File(Files.createTempDirectory("ftp").toFile(), ".hh_ftp");
        int port = freePort();
        System.setProperty("ftp.home", home.getPath());
        System.setProperty("ftp.port", String.valueOf(port));
        System.setProperty("ftp.password", "secret");
        HFtpServer server = new HFtpServer();
        server.start();
        FTPClient client = new FTPClient();
        try {
            assertTrue(FtpServerUtil.getUserJson(new File(home, "config/users.dat")).names().contains("admin"));
            client.connect("127.0.0.1", port);
            // 已连接未登录的会话
            assertFalse(server.getActiveSessions().iterator().next().isLogin());
            assertFalse(client.login("admin", "password"));
            assertTrue(client.login("admin", "secret"));
            // Passive mode makes the client open the data connections to the server.
            client.enterLocalPassiveMode();
            byte[] data = "hello ftp".getBytes();
            assertTrue(client.storeFile("a.txt", new ByteArrayInputStream(data)));
            // The upload is expected in the share folder under the home.
            assertArrayEquals(data, Files.readAllBytes(new File(home, "share/a.txt").toPath()));
            assertEquals(Arrays.asList("a.txt"), Arrays.asList(client.listNames()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            assertTrue(client.retrieveFile("a.txt", out));
            assertArrayEquals(data, out.toByteArray());
        } finally {
            client.disconnect();
            server.stop();
        }
    }
}
