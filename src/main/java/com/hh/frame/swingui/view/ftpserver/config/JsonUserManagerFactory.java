/*
 * Supplies Apache FtpServer with a single FtpJsonUsrManger that is built when the factory is
 * constructed. createUserManager hands out that same instance on every call. Changing the
 * encryptor builds a replacement manager on the current file, while changing the file only
 * repoints the existing one.
 */
package com.hh.frame.swingui.view.ftpserver.config;

import com.hh.frame.swingui.view.ftpserver.common.FtpConstants;

import java.io.File;
import java.io.IOException;

import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.Md5PasswordEncryptor;
import org.apache.ftpserver.usermanager.PasswordEncryptor;
import org.apache.ftpserver.usermanager.UserManagerFactory;

public class JsonUserManagerFactory implements UserManagerFactory {
    
    /**
     * 管理员账户
     */
    private String adminName = FtpConstants.ADMIN_NAME;
    /**
     * 存储用户信息的配置文件
     */
    private File configFile;
    
    /**
     * 指定默认Md5密码加密
     */
    private PasswordEncryptor passwordEncryptor = new Md5PasswordEncryptor();
    
    /**
     * Replaced by setPasswordEncryptor, so managers handed out earlier keep the old encryptor.
     */
    UserManager userManager;
    
    /**
     * The factory's own configFile stays null here, while the manager uses the shared file.
     */
    public JsonUserManagerFactory() throws IOException {
        userManager = new FtpJsonUsrManger();
    }
    
    public JsonUserManagerFactory(File configFile, PasswordEncryptor passwordEncryptor) throws IOException {
        this.configFile = configFile;
        this.passwordEncryptor = passwordEncryptor;
        userManager = new FtpJsonUsrManger(configFile, passwordEncryptor);
    }
    
    /**
     * 创建用户管理器
     *
     * @return 返回用户管理器
     */
    @Override
    public UserManager createUserManager() {
        return userManager;
    }
    
    public String getAdminName() {
        return adminName;
    }
    
    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }
    
    public PasswordEncryptor getPasswordEncryptor() {
        return passwordEncryptor;
    }
    
    public void setPasswordEncryptor(PasswordEncryptor passwordEncryptor) throws IOException {
        this.passwordEncryptor = passwordEncryptor;
        // The new manager loads users again from the old manager's file, or from the shared file
        // when none was set.
        userManager = new FtpJsonUsrManger(((FtpJsonUsrManger) userManager).getConfigFile(), passwordEncryptor);
    }
    
    public File getConfigFile() {
        return configFile;
    }
    
    /**
     * No users are reloaded here; the manager uses the new path on its next refresh, save or
     * delete.
     */
    public void setConfigFile(File configFile) throws IOException {
        this.configFile = configFile;
        ((FtpJsonUsrManger) userManager).setConfigFile(configFile);
    }
    
}
