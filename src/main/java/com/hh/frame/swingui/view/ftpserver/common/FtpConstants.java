/*
 * Holds the names and defaults shared by the FTP code. These cover the folder and file layout
 * under the server home (share, config, log), the JSON keys of each user entry in the user file,
 * and the default account names. They also cover numeric defaults for the port, the XOR key of the
 * stored files and the total login count.
 */
package com.hh.frame.swingui.view.ftpserver.common;

/**
 * Json配置通用变量
 *
 */
public class FtpConstants {
    /**
     * 用户主目录
     */
    public static final String USER_HOME = System.getProperty("user.home");
    /**主文件夹名称*/
    public static final String BASE_NAME = ".hh_ftp";
    /**共享文件夹*/
    public static final String SHARE_HOME = "share";
    /**配置文件夹*/
    public static final String CONFIG_HOME = "config";
    /**日志文件夹*/
    public static final String LOG_HOME = "log";
    /** fpt 配置文件 */
    public static final String CONFIG_FILE_NAME = "config.dat";
    /** fpt 用户数据文件 */
    public static final String USER_CONFIG_FILE_NAME = "users.dat";

    /**
     * The log file that FtpServerUtil.initConfigFile creates inside the log folder.
     */
    public static final String LOG_NAME = "info.log";

    /**
     * A home value meaning the FTP root. FtpUser maps it to the share folder, and HFtpSession maps
     * the share folder back to it.
     */
    public static final String ROOT_HOME = "/";
    /**默认admin*/
    public static final String ADMIN_NAME = "admin";
    /**默认anonymous*/
    public static final String ANONYMOUS_NAME = "anonymous";
    /**默认密码*/
    public static final String DEF_PASSWORD = "CHANGE_ME";
    /**用户key----用户名*/
    public static final String NAME = "name";
    /** 用户密码 */
    public static final String PASSWORD = "password";
    /** 主目录 ----根目录（不包含其他磁盘）*/
    public static final String HOME_DIRECTORY = "homeDirectory";
    /** 是否启用 */
    public static final String ENABLE_FLAG = "enableFlag";
    /** 是否有写权限 */
    public static final String WRITE_PERMISSION = "writePermission";
    /**最大登陆人数*/
    public static final String MAX_LOGIN_NUMBER = "maxLoginNumber";
    /**每台主机的最大登入连线数目*/
    public static final String MAX_LOGIN_PER_IP = "maxLoginPerIp";
    /**无动作逾时（Idle timeout）*/
    public static final String IDLE_TIME = "idleTime";
    /** 上传率 */
    public static final String UPLOAD_RATE = "uploadRate";
    /** 下载率 */
    public static final String DOWNLOAD_RATE = "downloadRate";
    /** 默认端口号 */
    public static final int DEF_PORT = 2121;
    /** 配置文件异或密钥 */
    public static final int DISPLACEMENT = 8;
    /** 默认设置最大登陆数为20 ----总登陆数目*/
    public static final int MAX_LOGIN_NUM = 20;
}
