package com.hh.frame.swingui.view.ftpserver.test;

import java.net.BindException;
import java.net.ServerSocket;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;

/**
 * testStartFtpServer builds its listener on port 0, which lets the operating system pick a free port;
 * testFailStartingSecondListener builds both listeners on one free port, so the second cannot bind.
 */
public class DefaultFtpServerTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		// server home in a temp dir instead of ~/.hh_ftp
		System.setProperty("ftp.home", Files.createTempDirectory("ftp-home").toString());
	}

	/**
	 *
	 * <pre>
	 * 测试同时开启多个listener,在开启第二个的时候失败,导致整个server启动失败
	 * 错误信息看org.apache.ftpserver.DefaultFtpServer.start()
	 * </pre>
	 */
	public void testFailStartingSecondListener() throws Exception {
		DefHFtpServer hFtpServer= new DefHFtpServer();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		try (ServerSocket s = new ServerSocket(0)) {
			listenerFactory.setPort(s.getLocalPort());
		}
		Listener defaultListener = listenerFactory.createListener();
		Listener secondListener = listenerFactory.createListener();
		serverFactory.addListener("default", defaultListener);
		serverFactory.addListener("second", secondListener);
		hFtpServer.setServerFactory(serverFactory);
		try {
			hFtpServer.start();
			fail("second listener bound the same port");
		} catch (FtpServerConfigurationException e) {
			// The stopped-state checks run only when the start failure is caused by a
			// BindException. Any other configuration failure is rethrown.
			if (ExceptionUtils.getRootCause(e) instanceof BindException) {
				assertTrue(defaultListener.isStopped());
				assertTrue(secondListener.isStopped());
				assertTrue(hFtpServer.isStopped());
			} else {
				throw e;
			}
		} finally {
			hFtpServer.stop();
		}
	}

	/**
	 * 开启server,启动失败时检查listener与server均已停止
	 * @throws Exception
	 */
	public void testStartFtpServer() throws Exception {
		DefHFtpServer hFtpServer= new DefHFtpServer();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setPort(0);
		Listener defaultListener = listenerFactory.createListener();
		// This listener is created but never added to the server factory, so nothing in this test
		// starts it.
		Listener secondListener = listenerFactory.createListener();
		serverFactory.addListener("default", defaultListener);
		hFtpServer.setServerFactory(serverFactory);
		try {
			hFtpServer.start();
			// started the listeners of the factory set above
			assertFalse(defaultListener.isStopped());
		} catch (Exception e) {
			// Only FtpServerConfigurationException leads to the stopped-state checks. Any other
			// exception propagates.
			if (e instanceof FtpServerConfigurationException) {
				assertTrue(defaultListener.isStopped());
				assertTrue(secondListener.isStopped());
				assertTrue(hFtpServer.isStopped());
			} else {
				throw e;
			}
		} finally {
			hFtpServer.stop();
		}
	}
}
