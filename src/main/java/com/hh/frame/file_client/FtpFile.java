/*
 * Implements the directory cursor over FTP with Apache Commons Net. The constructor logs in and
 * records the working directory in cur, and later listings and changes resolve names against cur.
 * Most methods synchronize on the instance because one FTPClient cannot serve two threads;
 * background jobs call newClient() for a separate connection. reConnect replaces the client but
 * keeps cur, and the static child and parent helpers are also used by SFtpFile.
 */
package com.hh.frame.file_client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP上的目录游标. 一个FTPClient不能被两个线程同时使用, 所以这里的方法都同步,
 * 后台任务用newClient()打开自己的连接
 */
public class FtpFile implements IFile {
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private FTPClient client;
    /**
     * Absolute path of the current directory as the server reported it; reConnect tries to return
     * here.
     */
    private String cur;

    FtpFile(String host, int port, String user, String password) throws Exception {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.client = newClient();
        // Right after login, the working directory is the start directory.
        this.cur = client.printWorkingDirectory();
    }

    /**
     * 用保存的主机、端口、用户和密码打开一个新连接
     */
    public FTPClient newClient() throws Exception {
        FTPClient c = new FTPClient();
        // Set before connect so that non-ASCII file names on the control channel are decoded as
        // UTF-8.
        c.setControlEncoding("UTF-8");
        c.setConnectTimeout(15000);
        c.connect(host, port);
        // Checks the greeting reply after connect; a negative reply closes the socket before
        // throwing.
        if (!FTPReply.isPositiveCompletion(c.getReplyCode())) {
            c.disconnect();
            throw new Exception("FTP连接失败：" + host + ":" + port + " " + c.getReplyString());
        }
        if (!c.login(user, password)) {
            String reply = c.getReplyString();
            c.disconnect();
            throw new Exception("FTP登录失败，用户名或密码错误：" + user + " " + reply);
        }
        // In passive mode the client opens each data connection to the server.
        c.enterLocalPassiveMode();
        // Binary type, so transfers are not altered by ASCII line-ending conversion.
        c.setFileType(FTP.BINARY_FILE_TYPE);
        return c;
    }

    /**
     * Hands out the shared client; using it from another thread while this cursor is busy breaks
     * the one-thread rule above.
     */
    public synchronized FTPClient getFtpClient() {
        return client;
    }

    /**
     * 断开后重新连接并回到原来的目录
     */
    public synchronized void reConnect() throws Exception {
        try {
            // A failure while closing must not stop the reconnect.
            client.disconnect();
        } catch (Exception e) {
            // 已经断开
        }
        client = newClient();
        // If the old directory is not reachable on the new login, cur falls back to the login
        // directory instead of naming a missing path.
        if (!client.changeWorkingDirectory(cur)) {
            cur = client.printWorkingDirectory();
        }
    }

    @Override
    public FileTypeEnum getType() {
        return FileTypeEnum.ftp;
    }

    @Override
    public synchronized String getPath() {
        return cur;
    }

    @Override
    public synchronized void cd(String path) throws Exception {
        // A null or failed path changes back to cur first, so the server's directory and cur agree
        // when the exception is thrown.
        if (path == null || !client.changeWorkingDirectory(path)) {
            client.changeWorkingDirectory(cur);
            throw new Exception("目录不存在：" + path);
        }
        // The server resolves relative paths, so cur holds what the server reports, e.g.
        // cd("docs") from /home gives /home/docs.
        cur = client.printWorkingDirectory();
    }

    @Override
    public synchronized List<BaseFile> ls() throws Exception {
        // Re-enters cur first in case the shared client's directory was changed through
        // getFtpClient.
        client.changeWorkingDirectory(cur);
        FTPFile[] fs = client.listFiles();
        // The reply code, not the array, is what tells an unreadable directory from an empty one.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            throw new Exception("无法读取目录：" + cur + " " + client.getReplyString());
        }
        List<BaseFile> list = new ArrayList<>();
        for (FTPFile f : fs) {
            // Drops null entries and the . and .. entries so the list matches the IFile contract.
            if (f != null && !".".equals(f.getName()) && !"..".equals(f.getName())) {
                list.add(toBaseFile(f));
            }
        }
        return list;
    }

    @Override
    public synchronized String getParentPath() {
        // For example, /home/user gives /home, /home gives /, and / gives null.
        return parent(cur);
    }

    @Override
    public BaseFile getChildFile(String name) throws Exception {
        // Lists the whole directory and matches the exact name, so the cost grows with directory
        // size; the lock is taken inside ls.
        for (BaseFile b : ls()) {
            if (b.getName().equals(name)) {
                return b;
            }
        }
        throw new Exception("文件不存在：" + child(cur, name));
    }

    @Override
    public synchronized boolean mkdir(String name) throws Exception {
        // Resolves the name against cur rather than the server's working directory, and reports
        // failure as false rather than an exception.
        return client.makeDirectory(child(cur, name));
    }

    @Override
    public synchronized boolean rename(String oldName, String newName) throws Exception {
        // Both names resolve against cur, so this only renames within the current directory.
        return client.rename(child(cur, oldName), child(cur, newName));
    }

    public synchronized void close() throws Exception {
        try {
            // logout may fail on a broken connection; the finally block still closes the socket.
            client.logout();
        } finally {
            client.disconnect();
        }
    }

    public static String child(String dir, String name) {
        // Adds a slash only when dir lacks one, e.g. child("/", "a") is /a and child("/home", "a")
        // is /home/a.
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    static String parent(String path) {
        if (path == null || "/".equals(path)) {
            return null;
        }
        int i = path.lastIndexOf('/');
        // i <= 0 covers a slash only at the front, as in /home, and a path with no slash; both map
        // to /.
        return i <= 0 ? "/" : path.substring(0, i);
    }

    private BaseFile toBaseFile(FTPFile f) {
        BaseFile b = new BaseFile(this);
        b.setName(f.getName());
        b.setAbsolutePath(child(cur, f.getName()));
        b.setDir(f.isDirectory());
        // Negative sizes, which FTPFile reports when the size is unknown, become 0.
        b.setSize(Math.max(0, f.getSize()));
        Calendar c = f.getTimestamp();
        // One listing timestamp fills all three times; a missing timestamp becomes 0, the epoch.
        long t = c == null ? 0 : c.getTimeInMillis();
        b.setAccessTime(t);
        b.setModifyTime(t);
        b.setCreateTime(t);
        if (f.isSymbolicLink()) {
            b.setType(BaseFile.fileType.link);
            b.setLinkPath(f.getLink());
        }
        // Builds an ls-style string; the directory check comes first, so d wins over l. For
        // example, a directory with owner rwx and others r-x reads drwxr-xr-x.
        StringBuilder p = new StringBuilder(f.isDirectory() ? "d" : (f.isSymbolicLink() ? "l" : "-"));
        int[] access = {FTPFile.USER_ACCESS, FTPFile.GROUP_ACCESS, FTPFile.WORLD_ACCESS};
        int[] perm = {FTPFile.READ_PERMISSION, FTPFile.WRITE_PERMISSION, FTPFile.EXECUTE_PERMISSION};
        for (int a : access) {
            for (int i = 0; i < 3; i++) {
                // perm[i] and "rwx".charAt(i) share the index i, so each permission lands in its
                // fixed column.
                p.append(f.hasPermission(a, perm[i]) ? "rwx".charAt(i) : '-');
            }
        }
        b.setPermissionsString(p.toString());
        return b;
    }
}
