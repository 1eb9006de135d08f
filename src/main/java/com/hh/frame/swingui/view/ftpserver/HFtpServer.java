/*
 * Builds and runs an embedded Apache FtpServer from an FtpServerConfig, a server home folder and a
 * default admin password. start creates the server factory and a listener on the configured port,
 * but only the first time. It then prepares the home folder and seed users through FtpServerUtil
 * and applies connection limits, a user manager and one ftplet in loadConfig. Last, it creates and
 * starts the server. Because start runs FtpServerUtil.initConfigFile, it also sets the static
 * paths that FtpUser and HFtpSession read. getActiveSessions needs start to have run, since
 * nioListener is only set there.
 */
package com.hh.frame.swingui.view.ftpserver;

import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;
import com.hh.frame.swingui.view.ftpserver.common.HDefaultFtplet;
import com.hh.frame.swingui.view.ftpserver.common.HFtpSession;
import com.hh.frame.swingui.view.ftpserver.config.FtpJsonUsrManger;
import com.hh.frame.swingui.view.ftpserver.config.FtpServerConfig;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.ftpserver.ConnectionConfig;
import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.listener.nio.NioListener;

/**
 * 默认启动类
 *
 */
public class HFtpServer {
    protected final FtpServerConfig serverConfig;
    protected ListenerFactory listenerFactory;
    protected FtpServerFactory serverFactory;
    protected UserManager userManager;
    protected FtpServer server;
    /**
     * Set by start from the listener named default and used to list the connected sessions.
     */
    protected NioListener nioListener;
    /**配置根目录*/
    protected File serverHome;
    protected String defaultUsrPwd;

    public static void main(String[] args) throws FtpException, IOException {
        HFtpServer hFtpServer = new HFtpServer();
        hFtpServer.start();
    }

    public HFtpServer() {
        this(new FtpServerConfig());
    }

    public HFtpServer(FtpServerConfig serverConfig) {
        // The home comes from the ftp.home property or the user's home folder. The admin password
        // comes from the ftp.password property, with a fixed fallback string.
        this(serverConfig, FtpServerUtil.getDefaultServerHome(), System.getProperty("ftp.password", "password"));
    }

    public HFtpServer(FtpServerConfig serverConfig, File serverHome, String defaultUsrPwd) {
        this.serverConfig = serverConfig;
        this.serverHome = serverHome;
        this.defaultUsrPwd = defaultUsrPwd;
    }

    public void setServerHome(File serverHome) {
        this.serverHome = serverHome;
    }

    public void setDefaultUsrPwd(String defaultUsrPwd) {
        this.defaultUsrPwd = defaultUsrPwd;
    }

    public void start() throws FtpException, IOException {
        // The factory and listener are built only on the first start. A later start reuses them,
        // so a port changed in serverConfig afterwards is not applied.
        if (this.serverFactory == null) {
            this.serverFactory = new FtpServerFactory();
            this.listenerFactory = new ListenerFactory();
            this.listenerFactory.setPort(serverConfig.getPort());
            this.serverFactory.addListener("default", this.listenerFactory.createListener());
        }
        // The cast relies on ListenerFactory building an NIO listener.
        this.nioListener = (NioListener) this.serverFactory.getListener("default");
        //初始化文件夹
        FtpServerUtil.initConfigFile(this.serverHome);
        // Writes the admin and anonymous users only when the user file is empty, so an existing
        // file keeps its passwords.
        FtpServerUtil.createInitUser(this.defaultUsrPwd);
        // loadConfig works on the same serverFactory, so each start replaces its connection
        // config, user manager and ftplets.
        this.server = this.loadConfig().createServer();
        this.server.start();
    }

    public void stop() {
        // The server is null before the first start, so stop does nothing then.
        if (this.server != null) {
            this.server.stop();
        }
    }

    /**
     * 加载FTP基本连接配置、用户管理器和Ftplet
     *
     * @return
     * @throws IOException
     */
    private FtpServerFactory loadConfig() throws IOException {
        // Each login and thread limit is copied from serverConfig into one ConnectionConfig.
        ConnectionConfigFactory configFactory = new ConnectionConfigFactory();
        configFactory.setAnonymousLoginEnabled(this.serverConfig.isAnonymousLoginEnabled());
        configFactory.setLoginFailureDelay(this.serverConfig.getLoginFailureDelay());
        configFactory.setMaxAnonymousLogins(this.serverConfig.getMaxAnonymousLogins());
        configFactory.setMaxLoginFailures(this.serverConfig.getMaxLoginFailures());
        configFactory.setMaxLogins(this.serverConfig.getMaxLogins());
        configFactory.setMaxThreads(this.serverConfig.getMaxThreads());
        ConnectionConfig connectionConfig = configFactory.createConnectionConfig();
        this.serverFactory.setConnectionConfig(connectionConfig);
        // Built with an MD5 password encryptor in FtpServerUtil. This matches the MD5 hash that
        // createInitUser stores for admin.
        this.userManager = FtpServerUtil.createUserManagerFactory();
        this.serverFactory.setUserManager(this.userManager);
        // The LinkedHashMap keeps ftplet order, and HDefaultFtplet is the single entry.
        final Map<String, Ftplet> ftplets = new LinkedHashMap<>();
        ftplets.put("f1", new HDefaultFtplet());
        this.serverFactory.setFtplets(ftplets);
        return this.serverFactory;
    }

    public FtpServerConfig getServerConfig() {
        return serverConfig;
    }

    public boolean isStopped() {
        if (this.server != null) {
            return this.server.isStopped();
        }
        // With no server built yet, the server counts as stopped.
        return true;
    }

    public FtpJsonUsrManger getUserManager() {
        // The cast expects the manager built in loadConfig. Before start the field is null, and
        // null is returned.
        return (FtpJsonUsrManger) this.userManager;
    }

    public Set<HFtpSession> getActiveSessions() {
        // Each raw session is wrapped in an HFtpSession copy, and the LinkedHashSet keeps the
        // listener's iteration order.
        Set<FtpIoSession> activeSessions = this.nioListener.getActiveSessions();
        return activeSessions.stream().map(HFtpSession::new)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
