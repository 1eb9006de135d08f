/*
 * Runs the two main methods with System.out captured: the user dump before any user exists prints
 * {}, and after createInitUser the home listing prints the share folder and the second dump starts
 * with admin.
 */
package com.hh.frame.swingui.view.ftpserver.config;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FtpJsonUsrMangerTest {

    /** FtpServerUtil.main打印解密后的用户JSON,FtpJsonUsrManger.main打印admin的主目录 */
    @Test
    public void mainsPrintUsersAndAdminHome() throws Exception {
        File home = Files.createTempDirectory("ftp").toFile();
        System.setProperty("ftp.home", home.getPath());
        PrintStream sysOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Restored in finally so a failing main does not leave System.out redirected.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            FtpServerUtil.main(new String[0]);
            FtpServerUtil.createInitUser("password");
            FtpJsonUsrManger.main(new String[0]);
            FtpServerUtil.main(new String[0]);
        } finally {
            System.setOut(sysOut);
        }
        // 其他测试的服务日志也可能写到System.out,只看本测试打印的行
        List<String> lines = Arrays.asList(out.toString("UTF-8").split("\\R"));
        assertTrue(lines.contains("{}"));
        assertTrue(lines.contains(new File(home, "share").getAbsolutePath()));
        // The first line opening with {" is the non-empty user dump; the empty fallback fails the
        // check with its text.
        String users = lines.stream().filter(l -> l.startsWith("{\"")).findFirst().orElse("");
        assertTrue(users, users.startsWith("{\"admin\":{\"homeDirectory\":\"/\",\"password\":\""));
        assertTrue(users, users.contains("\"anonymous\":{\"homeDirectory\":\"/\",\"password\":\"\","));
    }
}
