/*
 * Holds one FTP account as plain fields in the shape stored in the JSON file, and converts between
 * that shape and Apache FtpServer users. The User constructor reads permissions back by asking the
 * user to authorize probe requests. toFtpUser turns the flags and limits into an authority list on
 * a new FtpUser. Login limits do not survive a round trip when both are zero: no permission is
 * added, so reading back leaves the defaults of 20 and 20.
 */
package com.hh.frame.swingui.view.ftpserver.config;

import com.hh.frame.swingui.view.ftpserver.common.FtpConstants;
import com.hh.frame.swingui.view.ftpserver.common.FtpUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginRequest;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.TransferRateRequest;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.usermanager.impl.WriteRequest;

public class FtpUserConfig implements Serializable {
	
	private static final long serialVersionUID = 1983677737565216017L;
	
	/**
	 * 用户名
	 */
	private String name;
	
	/**
	 * 用户密码
	 */
	private String password;
	
	/**
	 * 设置用户的主目录，包括设置 / ftpRoot目录下的子目录
	 */
	private String homeDirectory;
	
	/**
	 * 设置账户是否可用
	 */
	private boolean enableFlag = true;
	
	/**
	 *  写入功能权限
	 */
	private boolean writePermission = false;
	
	/**
	 * 有效登录数
	 */
	private int maxLoginNumber = 20;
	
	/**
	 *  限定同一ip的连接数
	 */
	private int maxLoginPerIp = 20;
	/**
	 *  空闲断开等待时间，为0或未设置将永不断开连接，单位秒
	 */
	private int idleTime = 0;
	
	/**
	 * 上传速率
	 */
	private int uploadRate = 0;
	
	/**
	 * 下载速率
	 */
	private int downloadRate = 0;


	/**
	 * Leaves the name, password and home directory null; the other fields keep their declared
	 * defaults.
	 */
	public FtpUserConfig() {
	}

	/**
	 * Starts at the root home, with no password and no write permission.
	 */
	public FtpUserConfig(String name) {
		this.name = name;
		this.homeDirectory = FtpConstants.ROOT_HOME;
	}

	public FtpUserConfig(String name, String password, boolean writePermission) {
		this.name = name;
		this.password = password;
		this.homeDirectory = FtpConstants.ROOT_HOME;
		this.writePermission = writePermission;
	}

	/**
	 * The given home is kept as it is, including null.
	 */
	public FtpUserConfig(String name, String password, String homeDirectory, boolean writePermission) {
		this.name = name;
		this.password = password;
		this.homeDirectory = homeDirectory;
		this.writePermission = writePermission;
	}

	/**
	 * 根据用户信息创建配置用户信息
	 * @param user 用户信息
	 */
	public FtpUserConfig(User user) {
		this.name = user.getName();
		this.password = user.getPassword();
		this.homeDirectory = user.getHomeDirectory();
		this.enableFlag = user.getEnabled();
		this.idleTime = user.getMaxIdleTime();
		// Without an authority list nothing is probed, and the write, rate and login fields keep
		// their defaults.
		List<? extends Authority> authorities = user.getAuthorities();
		if (authorities != null) {
			// authorize returns null when no authority grants the request, so any non-null result
			// means writing is allowed.
			this.writePermission = user.authorize(new WriteRequest()) != null;
			TransferRateRequest transferRateRequest = new TransferRateRequest();
			// A TransferRatePermission copies its download and upload limits into the request it
			// authorizes; without one, both rates stay 0.
			transferRateRequest = (TransferRateRequest) user.authorize(transferRateRequest);
			if (transferRateRequest != null) {
				this.downloadRate = transferRateRequest.getMaxDownloadRate();
				this.uploadRate = transferRateRequest.getMaxUploadRate();
			}
			// The probe uses zero current logins, so any ConcurrentLoginPermission accepts it and
			// copies its limits into the returned request.
			ConcurrentLoginRequest concurrentLoginRequest = new ConcurrentLoginRequest(0, 0);
			concurrentLoginRequest = (ConcurrentLoginRequest) user.authorize(concurrentLoginRequest);
			if (concurrentLoginRequest != null) {
				this.maxLoginNumber = concurrentLoginRequest.getMaxConcurrentLogins();
				this.maxLoginPerIp = concurrentLoginRequest.getMaxConcurrentLoginsPerIP();
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHomeDirectory() {
		return homeDirectory;
	}

	public void setHomeDirectory(String homeDirectory) {
		this.homeDirectory = homeDirectory;
	}

	public boolean isEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	public boolean isWritePermission() {
		return writePermission;
	}

	public void setWritePermission(boolean writePermission) {
		this.writePermission = writePermission;
	}

	public int getMaxLoginNumber() {
		return maxLoginNumber;
	}

	public void setMaxLoginNumber(int maxLoginNumber) {
		this.maxLoginNumber = maxLoginNumber;
	}

	public int getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(int idleTime) {
		this.idleTime = idleTime;
	}

	public int getUploadRate() {
		return uploadRate;
	}

	public void setUploadRate(int uploadRate) {
		this.uploadRate = uploadRate;
	}

	public int getDownloadRate() {
		return downloadRate;
	}

	public void setDownloadRate(int downloadRate) {
		this.downloadRate = downloadRate;
	}

	public int getMaxLoginPerIp() {
		return maxLoginPerIp;
	}

	public void setMaxLoginPerIp(int maxLoginPerIp) {
		this.maxLoginPerIp = maxLoginPerIp;
	}

	/**
	 * 创建基于ftp用户
	 * @return 返回ftp用户
	 */
	public BaseUser toFtpUser() {
		// The authority list is rebuilt from scratch on each call, so the result shares no
		// authority objects with earlier users.
		BaseUser baseUser = new FtpUser();
		baseUser.setName(this.name);
		baseUser.setEnabled(this.enableFlag);
		baseUser.setMaxIdleTime(this.idleTime);
		baseUser.setHomeDirectory(this.homeDirectory);
		baseUser.setPassword(this.password);
		List<Authority> authorities = new ArrayList<>();
		if (this.writePermission) {	//写入权限
			authorities.add(new WritePermission());
		}
		// A rate of 0 on one side is passed through unchanged. For example, upload 100 and
		// download 0 give TransferRatePermission(0, 100), since download comes first in the
		// constructor.
		if (this.uploadRate > 0 || this.downloadRate > 0) {
			authorities.add(new TransferRatePermission(this.downloadRate, this.uploadRate));
		}
		// With the defaults of 20 and 20 this permission is present unless both limits are 0 or
		// below. For example, 0 and 5 still add ConcurrentLoginPermission(0, 5).
		if (this.maxLoginNumber > 0 || this.maxLoginPerIp > 0) {
			authorities.add(new ConcurrentLoginPermission(this.maxLoginNumber, this.maxLoginPerIp));
		}
		baseUser.setAuthorities(authorities);
		
		return baseUser;
	}
	
	/**
	 * Covers all fields except maxLoginPerIp, and prints the password as stored.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("FtpUserConfig{");
		sb.append("name='").append(name).append('\'');
		sb.append(", password='").append(password).append('\'');
		sb.append(", homeDirectory='").append(homeDirectory).append('\'');
		sb.append(", enableFlag=").append(enableFlag);
		sb.append(", writePermission=").append(writePermission);
		sb.append(", maxLoginNumber=").append(maxLoginNumber);
		sb.append(", idleTime=").append(idleTime);
		sb.append(", uploadRate=").append(uploadRate);
		sb.append(", downloadRate=").append(downloadRate);
		sb.append('}');
		return sb.toString();
	}
}
