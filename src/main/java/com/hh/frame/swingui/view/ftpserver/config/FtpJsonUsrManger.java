/*
 * Keeps FTP accounts in an insertion-ordered map loaded from a JSON file, and writes the whole map
 * back after each save or delete. refresh parses the file through FtpServerUtil into FtpUserConfig
 * entries and turns each one into an FtpUser; writeToJson goes the other way. Lookups by name
 * return new copies without passwords, while authenticate checks credentials against the stored
 * users with the configured encryptor. The config file is either given, or taken lazily from
 * FtpServerUtil's shared userConfigFile.
 */
package com.hh.frame.swingui.view.ftpserver.config;

import com.hh.frame.json.JsonObject;
import com.hh.frame.swingui.view.ftpserver.common.FtpConstants;
import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.Md5PasswordEncryptor;
import org.apache.ftpserver.usermanager.PasswordEncryptor;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.AbstractUserManager;
import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * ftp等基于json配置的用户管理数据类
 */
public class FtpJsonUsrManger extends AbstractUserManager {
	
	/**
	 * Keyed by user name. A LinkedHashMap keeps the loaded or added order for getAllUserNames and
	 * for the written file. Saving an existing name replaces the value but keeps its place.
	 */
	private Map<String, User> usrMap;
	
	/**
	 * May stay null when a null file is passed in; getConfigFile then falls back to the shared
	 * file on first use.
	 */
	private File configFile;

	/**
	 * 创建基于json配置的用户管理类
	 *
	 */
	public FtpJsonUsrManger() throws IOException {
		super(FtpConstants.ADMIN_NAME, new Md5PasswordEncryptor());
		// The shared file is set up only once; later default managers reuse it.
		if (FtpServerUtil.userConfigFile == null) {
			FtpServerUtil.initConfigFile();
		}
		
		this.configFile = FtpServerUtil.userConfigFile;
		this.usrMap = new LinkedHashMap<>(1);
		
		// Users are loaded before the constructor returns, so an unreadable file makes
		// construction fail with IOException.
		this.refresh();
	}

	/**
	 * 创建基于json配置的用户管理类
	 * @param configFile 配置文件路径
	 */
	public FtpJsonUsrManger(File configFile) throws IOException {
		this(configFile, new Md5PasswordEncryptor());
	}

	/**
	 * 创建基于json配置的用户管理类
	 * @param configFile 配置文件路径
	 * @param passwordEncryptor 密码加密器
	 */
	public FtpJsonUsrManger(File configFile, PasswordEncryptor passwordEncryptor) throws IOException {
		super(FtpConstants.ADMIN_NAME, passwordEncryptor);

		this.configFile = configFile;
		
		this.usrMap = new LinkedHashMap<>(1);
		
		this.refresh();
	}

	/**
	 * 根据用户名获取用户信息
	 * @param userName 用户名
	 * @return 返回用户信息
	 */
	@Override
	public User getUserByName(String userName) {
		BaseUser user = (BaseUser) usrMap.get(userName);

		if (user != null) {
			// Builds a detached copy: the caller gets a new FtpUser with a null password, so
			// changing it leaves the map alone. Saving that copy back stores a user that
			// authenticate then rejects for having no password.
			FtpUserConfig userConfig = new FtpUserConfig(usrMap.get(userName));
			userConfig.setPassword(null);
			// A user with no home directory is reported with the root home rather than null.
			if (user.getHomeDirectory() == null) {
				userConfig.setHomeDirectory(FtpConstants.ROOT_HOME);
			}
			return userConfig.toFtpUser();
		}
		
		return null;
	}

	/**
	 * 返回所有用户的名字
	 * @return 返回所有用户的名字
	 */
	@Override
	public String[] getAllUserNames() {
		// A snapshot in map order; it is an empty array when no users are loaded.
		return usrMap.keySet().toArray(new String[0]);
	}

	/**
	 * 通过用户名删除用户
	 * @param username 用户名
	 */
	@Override
	public void delete(String username) throws FtpException {
		try {
			// Blank names are ignored without touching the file. An unknown name still causes the
			// current map to be written out.
			if (StringUtils.isBlank(username)) {
				return;
			}
			this.usrMap.remove(username);
			this.writeToJson();
		} catch (IOException e) {
			// IO failures are wrapped because the overridden method only declares FtpException.
			// The map has already been changed by this point, so memory and file can differ.
			throw new FtpException(e.getMessage(), e);
		}
	}

	/**
	 * 写入配置文件json
	 * @throws IOException 抛出的异常
	 */
	public void writeToJson() throws IOException {
		Collection<User> users = usrMap.values();
		// Each stored user goes back through FtpUserConfig(User), which reads the write, rate and
		// login limits out of its authorities.
		FtpUserConfig[] array = users.stream().map(FtpUserConfig::new).collect(Collectors.toList()).toArray(new FtpUserConfig[0]);
		for (FtpUserConfig userConfig : array) {
			// FtpUser把根目录读作share的绝对路径,写回配置时还原为根目录
			if (FtpServerUtil.shareHomeDir != null && FtpServerUtil.shareHomeDir.getAbsolutePath().equals(userConfig.getHomeDirectory())) {
				userConfig.setHomeDirectory(FtpConstants.ROOT_HOME);
			}
		}
		// Every user in the map is serialized, not just the one that changed.
		FtpServerUtil.writeJsonToConfig(FtpServerUtil.userConfigToJson(array), getConfigFile());
	}
	
	/**
	 * Parses the file before clearing the map, so if reading or parsing throws, the current users
	 * stay in place. Entries with the same name collapse to the last one, kept at the first one's
	 * position.
	 */
	public void refresh() throws IOException {
		JsonObject userJson = FtpServerUtil.getUserJson(getConfigFile());
		List<FtpUserConfig> listConfigs = FtpServerUtil.jsonToUserConfig(userJson);
		
		this.usrMap.clear();
		for (FtpUserConfig usrConfig : listConfigs) {
			usrMap.put(usrConfig.getName(), usrConfig.toFtpUser());
		}
		
	}


	/**
	 * 保存用户信息
	 * @param user 用户信息
	 */
	@Override
	public void save(User user) throws FtpException {
		try {
			// The given User object itself goes into the map; this method does not encrypt its
			// password.
			String name = user.getName();
			if (StringUtils.isBlank(name)) {
				return;
			}
			this.usrMap.put(name, user);
			this.writeToJson();
		} catch (IOException e) {
			throw new FtpException(e.getMessage(), e);
		}
	}

	/**
	 * 是否存在这个用户，根据用户名判断
	 * @param username 用户名
	 * @return 存在为true，否则false
	 */
	@Override
	public boolean doesExist(String username) {
		// With one argument, isNoneBlank acts as a not-blank check, so null, empty and whitespace
		// names report false.
		if (StringUtils.isNoneBlank(username)) {
			return usrMap.containsKey(username);
		}
		
		return false;
	}

	/**
	 * 认证
	 * @param authentication 认证信息
	 * @return 认证的用户
	 * @throws AuthenticationFailedException
	 */
	@Override
	public User authenticate(Authentication authentication) throws AuthenticationFailedException {
		if (authentication instanceof UsernamePasswordAuthentication) {
			UsernamePasswordAuthentication upauth = (UsernamePasswordAuthentication) authentication;

            String userName = upauth.getUsername();
            String password = upauth.getPassword();

            if (userName == null) {
                throw new AuthenticationFailedException("Authentication failed");
            }

            // A missing password is compared as the empty string.
            if (password == null) {
                password = "";
            }

			User userByName = this.usrMap.get(userName);
			if (userByName == null) {
                throw new AuthenticationFailedException("Authentication failed");
            }

			String storedPassword = userByName.getPassword();
            if (storedPassword == null) {
                // user has no stored password
                throw new AuthenticationFailedException("Authentication failed");
            }

			// The encryptor compares the supplied plain text with the stored form. On success the
			// stored instance itself is returned, unlike the anonymous path, which returns a
			// password-free copy.
			if(this.getPasswordEncryptor().matches(password, storedPassword)) {
				return userByName;
			}else {
				throw new AuthenticationFailedException("Authentication failed");
			}

        } else if (authentication instanceof AnonymousAuthentication) {
            // Anonymous login works only while an entry named by ANONYMOUS_NAME exists, and no
            // password is checked.
            if (doesExist(FtpConstants.ANONYMOUS_NAME)) {
                return getUserByName(FtpConstants.ANONYMOUS_NAME);
            } else {
                throw new AuthenticationFailedException("Authentication failed");
            }
        } else {
            // Other authentication types raise IllegalArgumentException rather than an
            // authentication failure.
            throw new IllegalArgumentException("Authentication not supported by this user manager");
        }
	}

	/**
	 * Falls back lazily to the shared FtpServerUtil file, so a manager built with a null file
	 * picks that file up once it is set.
	 */
	public File getConfigFile() {
		if (configFile == null) {
			configFile = FtpServerUtil.userConfigFile;
		}
		return configFile;
	}

	/**
	 * Only swaps the path. Users already loaded stay in the map until refresh is called, and the
	 * next save or delete writes them to the new file.
	 */
	public void setConfigFile(File configFile) throws IOException {
		this.configFile = configFile;
	}

	/**
	 * Times the construction of a default manager and prints the admin's home. It needs an admin
	 * entry in the file, because getUserByName returns null otherwise.
	 */
	public static void main(String[] args) throws IOException {
		long start = System.currentTimeMillis();
		FtpJsonUsrManger usrManger = new FtpJsonUsrManger();
		System.out.println(usrManger.getUserByName(FtpConstants.ADMIN_NAME).getHomeDirectory());
		System.out.println(System.currentTimeMillis() - start);
	}

}
