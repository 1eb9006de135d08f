/*
 * Implements the cursor over SFTP with JSch. connect() opens one session and one sftp channel, and
 * cur remembers the current directory that most paths are built from with FtpFile.child. Methods
 * that use the channel synchronize on the instance. Background jobs get extra channels on the same
 * session from newChannel(), and reConnect closes and reopens both the session and the channel.
 */
package com.hh.frame.file_client;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * SFTP上的目录游标. 界面使用getTool()的通道, 后台任务用newChannel()在同一会话上打开自己的通道
 */
public class SFtpFile implements IFile {
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private Session session;
    private ChannelSftp channel;
    /**
     * An absolute path from pwd or realpath; a failed cd leaves it unchanged.
     */
    private String cur;

    SFtpFile(String host, int port, String user, String password) throws Exception {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        connect();
        // pwd right after connecting gives the login directory.
        this.cur = channel.pwd();
    }

    private void connect() throws Exception {
        Session s = new JSch().getSession(user, host, port);
        s.setPassword(password);
        // Host keys are not checked, so a first connection needs no known_hosts entry.
        s.setConfig("StrictHostKeyChecking", "no");
        // The timeout is in milliseconds; the channels below use the same 15 seconds.
        s.connect(15000);
        try {
            // If the channel fails, the new session is disconnected before rethrowing, and the
            // fields are set only once both have succeeded.
            ChannelSftp c = (ChannelSftp) s.openChannel("sftp");
            c.connect(15000);
            session = s;
            channel = c;
        } catch (Exception e) {
            s.disconnect();
            throw e;
        }
    }

    /**
     * The channel this cursor itself uses; outside callers share it with this cursor's
     * synchronized methods.
     */
    public synchronized ChannelSftp getTool() {
        return channel;
    }

    /**
     * 在同一会话上打开一个新的sftp通道, 用完由调用者断开
     */
    public synchronized ChannelSftp newChannel() throws Exception {
        // Reuses the logged-in session, so no second password exchange takes place.
        ChannelSftp c = (ChannelSftp) session.openChannel("sftp");
        c.connect(15000);
        return c;
    }

    public synchronized void reConnect() throws Exception {
        // cur is kept across the reconnect but is not checked against the new connection.
        close();
        connect();
    }

    public boolean isSameHost(SFtpFile other) {
        // Compares only host and port, so two logins as different users on one server count as the
        // same host.
        return host.equals(other.host) && port == other.port;
    }

    @Override
    public FileTypeEnum getType() {
        return FileTypeEnum.sftp;
    }

    @Override
    public synchronized String getPath() {
        return cur;
    }

    @Override
    public synchronized void cd(String path) throws Exception {
        SftpATTRS a;
        try {
            // stat follows links, so a link to a directory is accepted, and a missing path gets
            // the same error as a plain file.
            a = path == null ? null : channel.stat(path);
        } catch (SftpException e) {
            a = null;
        }
        if (a == null || !a.isDir()) {
            throw new Exception("目录不存在：" + path);
        }
        // realpath lets the server resolve relative parts and .., e.g. cd("..") from /home/u gives
        // /home.
        cur = channel.realpath(path);
    }

    @Override
    public synchronized List<BaseFile> ls() throws Exception {
        List<BaseFile> list = new ArrayList<>();
        Vector<ChannelSftp.LsEntry> v = channel.ls(cur);
        for (ChannelSftp.LsEntry e : v) {
            // The server listing includes . and .., which are removed here.
            if (!".".equals(e.getFilename()) && !"..".equals(e.getFilename())) {
                list.add(toBaseFile(e.getFilename(), e.getAttrs()));
            }
        }
        return list;
    }

    @Override
    public synchronized String getParentPath() {
        return FtpFile.parent(cur);
    }

    @Override
    public synchronized BaseFile getChildFile(String name) throws Exception {
        try {
            // lstat reads the entry itself, so a link comes back as a link; toBaseFile then
            // follows it to set the dir flag.
            return toBaseFile(name, channel.lstat(FtpFile.child(cur, name)));
        } catch (SftpException e) {
            throw new Exception("文件不存在：" + FtpFile.child(cur, name) + " " + e.getMessage());
        }
    }

    @Override
    public synchronized boolean mkdir(String name) {
        try {
            // Failures such as an existing name become false instead of an exception.
            channel.mkdir(FtpFile.child(cur, name));
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    @Override
    public synchronized boolean rename(String oldName, String newName) {
        try {
            // A successful lstat means the target name is taken, so the method returns before
            // renaming.
            channel.lstat(FtpFile.child(cur, newName));
            return false; // 目标名已存在时不改名(服务器的rename会覆盖它)
        } catch (SftpException e) {
            // 目标名不存在,可以改名
        }
        try {
            channel.rename(FtpFile.child(cur, oldName), FtpFile.child(cur, newName));
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    public synchronized void close() {
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * 指向目录的链接算作目录, 以便进入
     */
    private BaseFile toBaseFile(String name, SftpATTRS a) throws SftpException {
        BaseFile b = new BaseFile(this);
        String path = FtpFile.child(cur, name);
        b.setName(name);
        b.setAbsolutePath(path);
        b.setDir(a.isDir());
        // Directories report 0 even though the server sends a size.
        b.setSize(a.isDir() ? 0 : a.getSize());
        // SFTP times are in seconds as an int; multiplying by 1000L widens to long first, so the
        // result cannot overflow.
        b.setAccessTime(a.getATime() * 1000L);
        b.setModifyTime(a.getMTime() * 1000L);
        // SFTP attributes carry no creation time, so the modification time is copied here.
        b.setCreateTime(a.getMTime() * 1000L);
        b.setPermissionsString(a.getPermissionsString());
        if (a.isLink()) {
            b.setType(BaseFile.fileType.link);
            // readlink gives the target as the server stores it, which may be relative.
            b.setLinkPath(channel.readlink(path));
            try {
                // If the target exists and is a directory, the link becomes enterable; otherwise
                // isDir keeps the lstat value.
                b.setDir(channel.stat(path).isDir());
            } catch (SftpException e) {
                // 链接目标不存在
            }
        }
        return b;
    }
}
