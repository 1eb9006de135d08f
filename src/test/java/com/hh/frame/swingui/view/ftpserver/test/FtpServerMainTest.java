/*
 * Runs the demo server's main on a free port with a temporary home, logs in once as each demo user
 * and as anonymous, then reads back the saved users file.
 */
package com.hh.frame.swingui.view.ftpserver.test;

import static org.junit.Assert.*;

import com.hh.frame.json.JsonObject;
import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;

public class FtpServerMainTest {

    /** FtpServerTest.main: 用户oyx,hh,usr1..usr3(123456)和匿名用户都能登录 */
    @Test
    public void usersAndAnonymousLogIn() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        File tmp = Files.createTempDirectory("ftp").toFile();
        System.setProperty("ftp.home", new File(tmp, ".hh_ftp").getPath());
        System.setProperty("ftp.port", String.valueOf(port));
        // rootHome must be set before main; a share folder named after tmp is expected afterwards.
        FtpServerTest.rootHome = tmp.getPath();
        FtpServerTest.main(new String[0]);
        for (String user : new String[] { "oyx", "hh", "usr1", "usr2", "usr3", "anonymous" }) {
            FTPClient client = new FTPClient();
            client.connect("127.0.0.1", port);
            // Anonymous logs in with an e-mail style password, the others with the shared demo
            // password.
            assertTrue(user, client.login(user, "anonymous".equals(user) ? "a@b.c" : "123456"));
            client.disconnect();
        }
        assertTrue(new File(tmp, ".hh_ftp/share/" + tmp.getName()).exists());
        // 保存用户后配置文件保持用户顺序,根目录仍写为"/"
        JsonObject json = FtpServerUtil.getUserJson(new File(tmp, ".hh_ftp/config/users.dat"));
        // The saved file keeps insertion order: admin and anonymous first, then the five demo
        // users.
        assertEquals(Arrays.asList("admin", "anonymous", "oyx", "hh", "usr1", "usr2", "usr3"), json.names());
        assertEquals("/", json.get("oyx").asObject().get("homeDirectory").asString());
    }
}
