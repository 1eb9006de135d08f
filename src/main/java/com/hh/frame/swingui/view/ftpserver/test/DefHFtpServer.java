/*
 * Subclass of HFtpServer that forwards its three constructors and exposes the inherited
 * listenerFactory and serverFactory fields, so a caller can hand in its own FtpServerFactory
 * before calling start, as FtpServerTest and the tests do.
 */
package com.hh.frame.swingui.view.ftpserver.test;

import com.hh.frame.swingui.view.ftpserver.HFtpServer;
import com.hh.frame.swingui.view.ftpserver.config.FtpServerConfig;

import java.io.File;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;

public class DefHFtpServer  extends HFtpServer{
	public DefHFtpServer() {
		super();
	}

	public DefHFtpServer(FtpServerConfig serverConfig) {
		super(serverConfig);
	}

	public DefHFtpServer(FtpServerConfig serverConfig, File serverHome, String defaultUsrPwd) {
		super(serverConfig, serverHome, defaultUsrPwd);
	}

	public ListenerFactory getListenerFactory() {
		return listenerFactory;
	}

	public FtpServerFactory getServerFactory() {
		return serverFactory;
	}

	public void setServerFactory(FtpServerFactory serverFactory) {
		this.serverFactory = serverFactory;
	}
}
