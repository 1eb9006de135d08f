/*
 * Holds a copy of one live FTP connection. The constructor copies the user, login state, times,
 * client address, home and id from an FtpIoSession, and the getters return those copies rather
 * than live values. The wrapped session is kept so closeNow can close the connection.
 * getHomeDirectory reverses FtpUser's mapping, turning the share folder path back into the FTP
 * root.
 */
package com.hh.frame.swingui.view.ftpserver.common;

import com.hh.frame.swingui.view.ftpserver.config.FtpUserConfig;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.Date;

import org.apache.ftpserver.impl.FtpIoSession;

/**
 * <p>
 * FTP会话信息
 *
 */
public class HFtpSession implements Serializable {
    private static final long serialVersionUID = -4531115704244716056L;

    private FtpUserConfig userConfig;

    private FtpIoSession session;

    /**
     * 是否登录
     */
    private boolean isLogin;

    private Date loginTime;

    private Date lastAccessTime;

    private InetSocketAddress inetSocketAddress;

    private String homeDirectory;

    private long id;

    public HFtpSession(FtpIoSession session) {
        this.session = session;
        // A connection that has not logged in has no user, so an empty FtpUserConfig is used and
        // the name and home come from it.
        this.userConfig = session.getUser() != null ? new FtpUserConfig(session.getUser()) : new FtpUserConfig();
        this.isLogin = session.isLoggedIn();
        this.loginTime = session.getLoginTime();
        this.lastAccessTime = session.getLastAccessTime();
        this.inetSocketAddress = session.getFtpletSession().getClientAddress();
        // Copied from the user config. getHomeDirectory later converts a share folder path back to
        // the root.
        this.homeDirectory = userConfig.getHomeDirectory();
        this.id = session.getId();
    }

    public void closeNow() {
        if (session != null) {
            this.session.closeNow();
        }
    }

    public FtpUserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(FtpUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public InetSocketAddress getInetSocketAddress() {
        return inetSocketAddress;
    }

    public void setInetSocketAddress(InetSocketAddress inetSocketAddress) {
        this.inetSocketAddress = inetSocketAddress;
    }

    public String getHomeDirectory() {
        // Rewrites the field on a match, so later calls return the root directly. For example, a
        // home equal to shareHomeDir's absolute path returns /.
        if (homeDirectory != null && FtpServerUtil.shareHomeDir != null && homeDirectory.equals(FtpServerUtil.shareHomeDir.getAbsolutePath())) {
            this.homeDirectory = FtpConstants.ROOT_HOME;
        }
        return homeDirectory;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setHomeDirectory(String homeDirectory) {
        this.homeDirectory = homeDirectory;
    }

    @Override
    public String toString() {
        return "HFtpSession{" +
                "id=" + id +
                "user=" + userConfig.getName() +
                ", isLogin=" + isLogin +
                ", ip=" + inetSocketAddress.getAddress() +
                ", homeDirectory='" + homeDirectory + '\'' +
                ", loginTime=" + loginTime +
                ", lastAccessTime=" + lastAccessTime +
                '}';
    }
}
