/*
 * Starts a demo FTP server from main. It sets up logging and the user config file, then builds an
 * FtpServerFactory with one NIO listener on the configured port and a user manager holding five
 * users who share one password. It hands that factory to a DefHFtpServer and starts it. After
 * logging the server state, it schedules GetUserSession on a single daemon thread, which every 15
 * seconds logs each active session's user, address, home directory and times, using
 * toLocalDateTime to turn the session Dates into local times.
 */
package com.hh.frame.swingui.view.ftpserver.test;

import com.hh.frame.swingui.view.ftpserver.HFtpServer;
import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;
import com.hh.frame.swingui.view.ftpserver.common.HFtpSession;
import com.hh.frame.swingui.view.ftpserver.config.FtpServerConfig;
import com.hh.frame.swingui.view.ftpserver.config.FtpUserConfig;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.listener.nio.NioListener;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.util.EncryptUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpServerTest {

    static Logger log;
    /**
     * Read from the ftp.rootHome system property, with a Windows drive path as the fallback, and
     * passed to FtpServerUtil.createLinkFile in createUsers.
     */
    static String rootHome = System.getProperty("ftp.rootHome", "D:\\home");
    static String[] users = { "oyx", "hh", "usr1", "usr2", "usr3" };
    private final static String USR_PASSWORD = "123456"; //所有用户统一密码
    private static ScheduledThreadPoolExecutor poolExecutor;

    //日期格式
    static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss:SSS";
    static DateTimeFormatter formatter = DateTimeFormatter.ofPattern(FORMAT_TIME);

    public static void main(String[] args) throws FtpException, IOException {

        // initLog has to come first, because it assigns the static log used below and creates the
        // user config file.
        initLog();
        FtpServerConfig serverConfig = new FtpServerConfig();
        serverConfig.setAnonymousLoginEnabled(true);
        DefHFtpServer server = new DefHFtpServer(serverConfig);

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();

        //监听端口
        listenerFactory.setPort(serverConfig.getPort());
        // The cast relies on createListener returning a NioListener.
        NioListener listener = (NioListener) listenerFactory.createListener();
        serverFactory.addListener("default", listener);

        //创建用户管理
        UserManager userManager = createUsers();
        serverFactory.setUserManager(userManager);
        // Set before start is called, so the listener and user manager built here belong to the
        // server that starts.
        server.setServerFactory(serverFactory);

        //start
        server.start();

        //server状态
        log.info("服务启动成功! 监听端口:{}", serverConfig.getPort());
        log.info("用户列表:{}", Arrays.toString(userManager.getAllUserNames()));
        log.info("普通用户默认密码:{}",USR_PASSWORD);
        log.info("匿名登录:{}",server.getServerConfig().isAnonymousLoginEnabled()?"开启":"关闭");
        log.info("分享目录:{}",FtpServerUtil.shareHomeDir);

        //server session监控
        poolExecutor = new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().namingPattern("ftp-server-sessions-%d").daemon(true).build());
        // The first check runs 1 second after scheduling and then every 15 seconds; because the
        // thread is a daemon, it does not by itself keep the JVM running after main returns.
        int seconds = 15;
        poolExecutor.scheduleAtFixedRate(new GetUserSession(server), 1, seconds, TimeUnit.SECONDS );
        log.info("启动监控任务,刷新时间:{}秒", seconds);
    }

    /**
     * 创建默认用户
     * @return
     * @throws IOException
     * @throws FtpException
     */
    private static UserManager createUsers() throws IOException, FtpException {
        //start()只在用户文件为空时创建admin和anonymous,所以先创建它们
        FtpServerUtil.createInitUser(System.getProperty("ftp.password", "password"));
        UserManager userManager = FtpServerUtil.createUserManagerFactory();
        // Hashed once with MD5 and shared by every user created in the loop below.
        String password = EncryptUtils.encryptMD5(USR_PASSWORD);
        //设置公共家目录,映射其他目录,方便访问其他盘符
        FtpServerUtil.createLinkFile(rootHome);

        for (String userName : users) {
            FtpUserConfig userConfig = new FtpUserConfig(userName, password, true);
            BaseUser user = userConfig.toFtpUser();
            // Only user hh gets the fixed home /home; the other users keep whatever home toFtpUser
            // gave them.
            if ("hh".equals(userName)) {
                user.setHomeDirectory("/home"); //设置用户的根目录
            }
            userManager.save(user);
        }
        return userManager;
    }

    private static void initLog() throws IOException {
        //创建用户配置文件
        FtpServerUtil.initConfigFile();

        // These slf4j-simple properties must be set before the first getLogger call, because the
        // simple logger reads its settings when it initialises; logFile System.out sends output to
        // standard out instead of standard error.
        System.setProperty("org.slf4j.simpleLogger.showDateTime", "true");
        System.setProperty("org.slf4j.simpleLogger.dateTimeFormat", FORMAT_TIME);
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        log = LoggerFactory.getLogger(FtpServerTest.class);
    }

    /**
     * Fetches the server's active sessions afresh on each run and logs one line per session; it
     * holds no state besides the server.
     */
    static class GetUserSession implements Runnable {
        private final HFtpServer server;

        public GetUserSession(HFtpServer server) {
            this.server = server;
        }

        @Override
        public void run() {
            try {
                Set<HFtpSession> sessions = server.getActiveSessions();
                // A null or empty set just skips this round.
                if (sessions != null && sessions.size() > 0) {
                    for (HFtpSession ftpSession : sessions) {
                        // Login time is read only for logged-in sessions; for the others, the log
                        // line shows the not-logged-in text instead.
                        LocalDateTime loginTime = ftpSession.isLogin() ? toLocalDateTime(ftpSession.getLoginTime()) : null;
                        LocalDateTime lastAccessTime = toLocalDateTime(ftpSession.getLastAccessTime());
                        log.info("当前在线用户:{},id:{},ip:{},主目录:{},登录时间:{},上次访问时间:{}",
                                ftpSession.getUserConfig().getName(),
                                ftpSession.getId(), ftpSession.getInetSocketAddress().getAddress().getHostAddress(),
                                ftpSession.getHomeDirectory(),
                                loginTime != null ? formatter.format(loginTime) : "未登录",
                                lastAccessTime != null ? formatter.format(lastAccessTime) : "未登录");
                    }
                }
            } catch (Exception e) {
                // Catching here keeps the periodic task alive, since scheduleAtFixedRate stops all
                // later runs once a run throws.
                e.printStackTrace();
            }
        }
    }

    /**
     * Date转LocalDateTime
     * 注意Instant.atZone()中区域不同结果也会不同
     * @param date
     * @return
     */
    public static LocalDateTime toLocalDateTime(Date date) {
        // For example, a Date at epoch millisecond 0 becomes 1970-01-01T08:00 when the default
        // zone is UTC+8, but 1970-01-01T00:00 when it is UTC.
        Instant instant = date.toInstant();
        ZoneId zoneId = ZoneId.systemDefault();
        return instant.atZone(zoneId).toLocalDateTime();
    }
}
