/*
 * Manages the on-disk state of the FTP server. It lays out a home folder with share, config and
 * log subfolders, seeds the user file, and converts user settings between FtpUserConfig objects
 * and JSON. Stored JSON has every char XORed with FtpConstants.DISPLACEMENT, and reading applies
 * the same XOR, so a read undoes a write. All paths live in static fields set by initConfigFile.
 * Methods that touch the user file first call the no-argument initConfigFile when the path is
 * unset or the file is gone, which resets every path to the default home.
 */
package com.hh.frame.swingui.view.ftpserver.common;

import com.hh.frame.json.Json;
import com.hh.frame.json.JsonObject;
import com.hh.frame.json.JsonValue;
import com.hh.frame.swingui.view.ftpserver.config.FtpUserConfig;
import com.hh.frame.swingui.view.ftpserver.config.JsonUserManagerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.Md5PasswordEncryptor;
import org.apache.ftpserver.util.EncryptUtils;

/**
 * 初始化相关配置文件<br/>
 * 反初始化相关配置文件<br/>
 * 配置文件JSON与实体转换
 *
 */
public class FtpServerUtil {
    /**
     * These static paths are shared across the process. Each initConfigFile call overwrites all of
     * them, so one server home is in effect at a time.
     */
    public static File serverHome;

    public static File configDir;
    public static File serverConfigFile;
    public static File userConfigFile;

    /**
     * The folder that createLinkFile fills with links and that FtpUser serves as the root home.
     */
    public static File shareHomeDir;

    public static File logDir;
    public static File logFile;

    public static void initConfigFile() throws IOException {
        initConfigFile(getDefaultServerHome());
    }

    /**
     * 初始化文件
     *
     * @throws IOException
     */
    public static void initConfigFile(File home) throws IOException {
        serverHome = home;
        shareHomeDir = new File(home, FtpConstants.SHARE_HOME);
        configDir = new File(home, FtpConstants.CONFIG_HOME);
        logDir = new File(home, FtpConstants.LOG_HOME);
        serverConfigFile = new File(configDir, FtpConstants.CONFIG_FILE_NAME);
        userConfigFile = new File(configDir, FtpConstants.USER_CONFIG_FILE_NAME);
        logFile = new File(logDir, FtpConstants.LOG_NAME);
        // Folders are made first. For a file, createFile also makes its parent. Existing entries
        // are left untouched, so repeat calls keep earlier data.
        createFile(home, true);
        createFile(shareHomeDir, true);
        createFile(configDir, true);
        createFile(logDir, true);
        createFile(serverConfigFile, false);
        createFile(userConfigFile, false);
        createFile(logFile, false);
    }

    public static File getDefaultServerHome() {
        // The ftp.home system property wins; otherwise the home is .hh_ftp under the user home.
        return new File(System.getProperty("ftp.home", new File(FtpConstants.USER_HOME, FtpConstants.BASE_NAME).getPath()));
    }

    public static void cleanFile() {
        if (serverHome != null) {
            // Removes the whole home tree, including config, users and log, and ignores any
            // deletion errors.
            FileUtils.deleteQuietly(serverHome);
        }
    }

    public static JsonObject userConfigToJson(FtpUserConfig... userConfigs) {
        JsonObject object = new JsonObject();
        // Each config becomes one nested object stored under its user name.
        for (FtpUserConfig userConfig : userConfigs) {
            JsonObject configJson = Json.object();
            String password = userConfig.getPassword();
            // The home is written only when it is not blank. A null password is skipped but an
            // empty one is kept, so anonymous keeps its empty password.
            if (StringUtils.isNoneBlank(userConfig.getHomeDirectory())) {
                configJson.add(FtpConstants.HOME_DIRECTORY, userConfig.getHomeDirectory());
            }
            if (password != null) {
                configJson.add(FtpConstants.PASSWORD, password);
            }
            configJson.add(FtpConstants.ENABLE_FLAG, userConfig.isEnableFlag());
            configJson.add(FtpConstants.WRITE_PERMISSION, userConfig.isWritePermission());
            // optional values, written only when positive
            if (userConfig.getMaxLoginNumber() > 0) {
                configJson.add(FtpConstants.MAX_LOGIN_NUMBER, userConfig.getMaxLoginNumber());
            }
            if (userConfig.getMaxLoginPerIp() > 0) {
                configJson.add(FtpConstants.MAX_LOGIN_PER_IP, userConfig.getMaxLoginPerIp());
            }
            if (userConfig.getIdleTime() > 0) {
                configJson.add(FtpConstants.IDLE_TIME, userConfig.getIdleTime());
            }
            if (userConfig.getUploadRate() > 0) {
                configJson.add(FtpConstants.UPLOAD_RATE, userConfig.getUploadRate());
            }
            if (userConfig.getDownloadRate() > 0) {
                configJson.add(FtpConstants.DOWNLOAD_RATE, userConfig.getDownloadRate());
            }
            object.set(userConfig.getName(), configJson);
        }
        return object;
    }

    public static List<FtpUserConfig> jsonToUserConfig(JsonObject jsonObject) {
        List<FtpUserConfig> userConfigList = new ArrayList<>();
        // A null or empty object gives an empty list. Otherwise entries follow the order of
        // names().
        if (jsonObject != null && jsonObject.names().size() > 0) {
            for (String name : jsonObject.names()) {
                JsonObject configJson = jsonObject.get(name).asObject();
                FtpUserConfig ftpUserConfig = jsonToUserConfig(name, configJson);
                userConfigList.add(ftpUserConfig);
            }
            return userConfigList;
        }
        return userConfigList;
    }

    public static FtpUserConfig jsonToUserConfig(String name, JsonObject configJson) {
        FtpUserConfig userConfig = new FtpUserConfig(name);
        // The password is read whenever its key is present. The other keys pass through
        // jsonIsNotNull, so a JSON null or blank value leaves that FtpUserConfig field unset.
        JsonValue value = configJson.get(FtpConstants.PASSWORD);
        if (value != null) {
            userConfig.setPassword(value.asString());
        }
        value = configJson.get(FtpConstants.HOME_DIRECTORY);
        if (jsonIsNotNull(value)) {
            userConfig.setHomeDirectory(value.asString());
        }
        value = configJson.get(FtpConstants.ENABLE_FLAG);
        if (jsonIsNotNull(value)) {
            userConfig.setEnableFlag(value.asBoolean());
        }
        value = configJson.get(FtpConstants.WRITE_PERMISSION);
        if (jsonIsNotNull(value)) {
            userConfig.setWritePermission(value.asBoolean());
        }
        value = configJson.get(FtpConstants.MAX_LOGIN_NUMBER);
        if (jsonIsNotNull(value)) {
            userConfig.setMaxLoginNumber(value.asInt());
        }
        value = configJson.get(FtpConstants.MAX_LOGIN_PER_IP);
        if (jsonIsNotNull(value)) {
            userConfig.setMaxLoginPerIp(value.asInt());
        }
        value = configJson.get(FtpConstants.IDLE_TIME);
        if (jsonIsNotNull(value)) {
            userConfig.setIdleTime(value.asInt());
        }
        value = configJson.get(FtpConstants.UPLOAD_RATE);
        if (jsonIsNotNull(value)) {
            userConfig.setUploadRate(value.asInt());
        }
        value = configJson.get(FtpConstants.DOWNLOAD_RATE);
        if (jsonIsNotNull(value)) {
            userConfig.setDownloadRate(value.asInt());
        }
        return userConfig;
    }

    /**
     * True only for a value that is present, not JSON null, and whose text form is not blank.
     */
    public static boolean jsonIsNotNull(JsonValue value) {
        return value != null && !value.isNull() && !StringUtils.isBlank(value.toString());
    }

    /**
     * 创建文件，如果文件存在则不操作
     *
     * @param file
     * @throws IOException
     */
    public static void createFile(File file, boolean isDir) throws IOException {
        // For a file, f becomes its parent folder, so missing parents exist before createNewFile.
        // A file with no parent skips mkdirs.
        File f = file;
        if (!isDir) {
            f = file.getParentFile();
        }
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        if (!isDir && !file.exists()) {
            file.createNewFile();
        }
    }

    public static void createInitUser(String password) throws IOException {
        // Falls back to the default home when no path is set or the file is missing, which
        // replaces paths set for another home.
        if (userConfigFile == null || !userConfigFile.exists()) {
            initConfigFile();
        }
        byte[] bytes = FileUtils.readFileToByteArray(userConfigFile);
        // Seeds only an empty file. Any existing content, even a single user, is kept as is.
        if (bytes == null || bytes.length <= 0) {
            FtpUserConfig admin = new FtpUserConfig(FtpConstants.ADMIN_NAME);
            admin.setHomeDirectory(FtpConstants.ROOT_HOME);
            admin.setWritePermission(true);
            admin.setPassword(EncryptUtils.encryptMD5(password));
            // Anonymous gets the root home and an empty password; write permission is not set
            // here.
            FtpUserConfig anonymous = new FtpUserConfig(FtpConstants.ANONYMOUS_NAME);
            anonymous.setHomeDirectory(FtpConstants.ROOT_HOME);
            anonymous.setPassword("");
            // Goes through writeJsonToConfig, so the seed is XOR-encoded like every later write.
            FtpServerUtil.writeJsonToConfig(FtpServerUtil.userConfigToJson(admin, anonymous));
        }
    }

    /**
     * 得到配置信息
     *
     * @return
     * @throws IOException
     */
    public synchronized static JsonObject getUserJson() throws IOException {
        if (userConfigFile == null || !userConfigFile.exists()) {
            initConfigFile();
        }
        return getUserJson(userConfigFile);
    }

    public synchronized static JsonObject getUserJson(File config) throws IOException {
        // Creates the file when absent, so a new path reads as blank and returns an empty object
        // instead of failing.
        FtpServerUtil.createFile(config, false);
        String json = FileUtils.readFileToString(config, StandardCharsets.UTF_8);
        if (StringUtils.isBlank(json)) {
            return new JsonObject();
        }
        // Undoes the XOR applied on write, before parsing.
        json = FtpServerUtil.xor(json, FtpConstants.DISPLACEMENT);
        return Json.parse(json).asObject();
    }

    /**
     * 写入JSON到配置文件
     *
     * @param object
     * @throws IOException
     */
    public synchronized static void writeJsonToConfig(JsonObject object, File config) throws IOException {
        // Replaces the whole file, since append is false. Readers and writers all lock on this
        // class, so within one process a read never overlaps a write.
        FtpServerUtil.createFile(config, false);
        FileUtils.writeStringToFile(config, FtpServerUtil.xor(object.toPrettyString(), FtpConstants.DISPLACEMENT),
                StandardCharsets.UTF_8, false);
    }

    public synchronized static void writeJsonToConfig(JsonObject object) throws IOException {
        if (userConfigFile == null || !userConfigFile.exists()) {
            initConfigFile();
        }
        // Always targets userConfigFile, unlike the two-argument form, which writes to the given
        // file.
        FileUtils.writeStringToFile(userConfigFile, FtpServerUtil.xor(object.toPrettyString(), FtpConstants.DISPLACEMENT),
                StandardCharsets.UTF_8, false);
    }

    /**
     * XOR is its own inverse. With key 8, 'a' (97) becomes 'i' (105), and XORing 'i' again gives
     * 'a'. The result is then stored as UTF-8 text.
     */
    public static String xor(String content, Integer key) {
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 在share文件夹下创建真实文件夹的快捷方式
     *
     * @param realFilePaths
     * @throws IOException
     */
    public static void createLinkFile(String ... realFilePaths) throws IOException {
        for (String path: realFilePaths) {
            File realFile = new File(path);
            // A drive root such as C:\ has a blank name, so the first char of its canonical
            // prefix, C, names the link instead.
            String name = StringUtils.isBlank(realFile.getName()) ? getPrefix(realFile) : realFile.getName();
            File linkFile = new File(shareHomeDir, name);
            // An existing entry with that name is kept, so of two targets sharing a last name only
            // the first gets a link.
            if (!linkFile.exists()) {
                Files.createSymbolicLink(FileSystems.getDefault().getPath(linkFile.getAbsolutePath()),
                        FileSystems.getDefault().getPath(path));
            }
        }
    }

    private static String getPrefix(File file) throws IOException {
        String prefix = FilenameUtils.getPrefix(file.getCanonicalPath());
        return prefix.substring(0, 1);
    }

    public static UserManager createUserManagerFactory() throws IOException {
        JsonUserManagerFactory userManagerFactory = new JsonUserManagerFactory();
        // MD5 matches the hash that createInitUser stores for the admin password.
        userManagerFactory.setPasswordEncryptor(new Md5PasswordEncryptor());
        return userManagerFactory.createUserManager();
    }

    public static void main(String[] args) throws IOException {
        // Prints the decoded user JSON of the default home.
        FtpServerUtil.initConfigFile();
        JsonObject userJson = FtpServerUtil.getUserJson();
        System.out.println(userJson);
    }
}
