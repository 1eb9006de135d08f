/*
 * Creates IFile cursors for local, FTP and SFTP access, and opens a system terminal in a
 * directory. The FTP and SFTP factories connect and log in inside the constructor, so they block
 * while connecting and may throw.
 */
package com.hh.frame.file_client;

import java.io.File;
import java.io.IOException;

/**
 * 创建各种IFile
 */
public class HHFileUtil {

    /**
     * f是文件时以其上级目录为当前目录; 路径是否存在由cd检查
     */
    public static IFile newLocalFile(File f) {
        // For example, /tmp/a.txt opens at /tmp; a directory, a missing path or a file without a
        // parent is kept as given.
        return new LocalFile(f.isFile() && f.getParentFile() != null ? f.getParentFile() : f);
    }

    /**
     * 连接并登录FTP服务器, 当前目录为登录后的工作目录
     */
    public static IFile newFtpFile(String host, int port, String user, String password) throws Exception {
        return new FtpFile(host, port, user, password);
    }

    /**
     * 连接SFTP服务器, 当前目录为登录用户的主目录
     */
    public static IFile newSFtpFile(String host, int port, String user, String password) throws Exception {
        return new SFtpFile(host, port, user, password);
    }

    public static void openCmd(String dir) throws IOException {
        // cmd /c start opens the second cmd.exe in its own console window, which inherits dir as
        // its working directory.
        new ProcessBuilder("cmd.exe", "/c", "start", "cmd.exe").directory(new File(dir)).start();
    }

    /**
     * macOS用Terminal, 其他系统依次尝试x-terminal-emulator、gnome-terminal、xterm
     */
    public static void openTerminal(String dir) throws IOException {
        if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
            // On macOS the directory goes to open as an argument rather than as the working
            // directory.
            new ProcessBuilder("open", "-a", "Terminal", dir).start();
            return;
        }
        IOException last = null;
        // The first program that launches wins; the last launch error is thrown only when all
        // three fail.
        for (String t : new String[]{"x-terminal-emulator", "gnome-terminal", "xterm"}) {
            try {
                new ProcessBuilder(t).directory(new File(dir)).start();
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
