/*
 * Serializable holder of FTP server connection limits with defaults; only anonymous login can be
 * changed after construction, the other values are read-only. The port is read per instance from
 * the ftp.port system property, falling back to FtpConstants.DEF_PORT when it is unset or not an
 * integer.
 */
package com.hh.frame.swingui.view.ftpserver.config;

import com.hh.frame.swingui.view.ftpserver.common.FtpConstants;

import java.io.Serializable;

/**
 * FTP服务基本连接配置
 *
 */
public class FtpServerConfig implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized configs fail to deserialize.
     */
    private static final long serialVersionUID = 4286376615327468093L;

    /**监听端口,可用系统属性ftp.port指定*/
    private int port = Integer.getInteger("ftp.port", FtpConstants.DEF_PORT);
    /**是否允许匿名登录*/
    private boolean anonymousLoginEnabled = false;
    /**登录失败后的延迟,单位毫秒*/
    private int loginFailureDelay = 500;
    /**最大匿名登录数*/
    private int maxAnonymousLogins = 10;
    /**最大登录失败次数,超过后断开连接*/
    private int maxLoginFailures = 3;
    /**最大登录数*/
    private int maxLogins = FtpConstants.MAX_LOGIN_NUM;
    /**最大线程数,0表示按最大登录数计算*/
    private int maxThreads = 0;

    public FtpServerConfig() {
    }

    public int getPort() {
        return port;
    }

    public boolean isAnonymousLoginEnabled() {
        return anonymousLoginEnabled;
    }

    public void setAnonymousLoginEnabled(boolean anonymousLoginEnabled) {
        this.anonymousLoginEnabled = anonymousLoginEnabled;
    }

    public int getLoginFailureDelay() {
        return loginFailureDelay;
    }

    public int getMaxAnonymousLogins() {
        return maxAnonymousLogins;
    }

    public int getMaxLoginFailures() {
        return maxLoginFailures;
    }

    public int getMaxLogins() {
        return maxLogins;
    }

    public int getMaxThreads() {
        return maxThreads;
    }
}
