/*
 * Shared JUnit 3 checks run against whatever UserManager a subclass's factory builds: setUp makes
 * a fresh manager for every test, the helpers wrap authentication, and the save and delete tests
 * build a second manager from the factory to check that changes outlast the first instance.
 */
package com.hh.frame.swingui.view.ftpserver.test;

import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.usermanager.UserManagerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginRequest;
import org.apache.ftpserver.usermanager.impl.TransferRateRequest;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.usermanager.impl.WriteRequest;

/**
 * 用户管理器的通用测试,子类准备user1(pw1),user2(pw2,禁用,写权限,各限制值1-5),user3(空密码),
 * 主目录都为home,密码以明文比较
 */
public abstract class UserManagerTestTemplate extends TestCase {
	/**
	 * Replaced in setUp and again inside the save and delete tests, so it always points at the
	 * newest manager.
	 */
	protected UserManager userManager;

	protected abstract UserManagerFactory createUserManagerFactory() throws Exception;

	@Override
	protected void setUp() throws Exception {
		userManager = createUserManagerFactory().createUserManager();
	}

	private User auth(String name, String password) throws AuthenticationFailedException {
		return userManager.authenticate(new UsernamePasswordAuthentication(name, password));
	}

	/**
	 * fail throws an AssertionError, which the catch does not match, so a successful login escapes
	 * as a failure while only AuthenticationFailedException counts as the expected outcome.
	 */
	private void assertAuthFails(Authentication authentication) {
		try {
			userManager.authenticate(authentication);
			fail("authenticated " + authentication);
		} catch (AuthenticationFailedException e) {
			// expected
		}
	}

	public void testAuthenticate() throws Exception {
		assertEquals("user1", auth("user1", "pw1").getName());
		assertEquals("user3", auth("user3", "").getName());
		// user3 has an empty password, so both an empty and a null password must pass, while any
		// other text fails.
		assertEquals("user3", auth("user3", null).getName());
		assertAuthFails(new UsernamePasswordAuthentication("user1", "foo"));
		assertAuthFails(new UsernamePasswordAuthentication("user3", "foo"));
		assertAuthFails(new UsernamePasswordAuthentication("foo", "pw1"));
		assertAuthFails(new UsernamePasswordAuthentication(null, "pw1"));
		// The fixture has no anonymous user, so anonymous login is refused.
		assertAuthFails(new AnonymousAuthentication());
	}

	public void testGetUserAndLimits() throws Exception {
		User user1 = userManager.getUserByName("user1");
		assertEquals("home", user1.getHomeDirectory());
		assertTrue(user1.getEnabled());
		// authorize returns null when the request is refused, so user1 lacks write permission
		// while user2 has it.
		assertNull(user1.authorize(new WriteRequest()));
		assertNull(userManager.getUserByName("foo"));

		User user2 = userManager.getUserByName("user2");
		assertFalse(user2.getEnabled());
		assertNotNull(user2.authorize(new WriteRequest()));
		assertEquals(2, user2.getMaxIdleTime());
		// An allowed request comes back filled with the user's limits: user2 expects idle 2,
		// download 1, upload 5, logins 3 and 4 per IP.
		TransferRateRequest rate = (TransferRateRequest) user2.authorize(new TransferRateRequest());
		assertEquals(1, rate.getMaxDownloadRate());
		assertEquals(5, rate.getMaxUploadRate());
		ConcurrentLoginRequest login = (ConcurrentLoginRequest) user2.authorize(new ConcurrentLoginRequest(0, 0));
		assertEquals(3, login.getMaxConcurrentLogins());
		assertEquals(4, login.getMaxConcurrentLoginsPerIP());
	}

	public void testExistsListAndAdmin() throws Exception {
		assertTrue(userManager.doesExist("user2"));
		assertFalse(userManager.doesExist("foo"));
		assertEquals(new HashSet<>(Arrays.asList("user1", "user2", "user3")),
				new HashSet<>(Arrays.asList(userManager.getAllUserNames())));
		assertEquals("admin", userManager.getAdminName());
		assertTrue(userManager.isAdmin("admin"));
		assertFalse(userManager.isAdmin("user1"));
	}

	/**
	 * Builds a user with write permission and login limits 6 and 7 under home4, used both for a
	 * new name and to overwrite user1.
	 */
	private static BaseUser newUser(String name, String password) {
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword(password);
		user.setHomeDirectory("home4");
		user.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(6, 7)));
		return user;
	}

	public void testSaveNewAndExisting() throws Exception {
		userManager.save(newUser("user4", "pw4"));
		// Saving an existing name overwrites it, so the count after reload is 4, not 5.
		userManager.save(newUser("user1", "pw9"));

		// 重新从文件读取
		userManager = createUserManagerFactory().createUserManager();
		User saved = userManager.getUserByName("user4");
		assertEquals("home4", saved.getHomeDirectory());
		assertNotNull(saved.authorize(new WriteRequest()));
		ConcurrentLoginRequest login = (ConcurrentLoginRequest) saved.authorize(new ConcurrentLoginRequest(0, 0));
		assertEquals(6, login.getMaxConcurrentLogins());
		assertEquals(7, login.getMaxConcurrentLoginsPerIP());
		assertEquals("user4", auth("user4", "pw4").getName());
		assertEquals("home4", userManager.getUserByName("user1").getHomeDirectory());
		assertEquals("user1", auth("user1", "pw9").getName());
		assertEquals(4, userManager.getAllUserNames().length);
	}

	public void testDelete() throws Exception {
		userManager.delete("user1");
		// Deleting an unknown name must not throw.
		userManager.delete("foo");
		assertFalse(userManager.doesExist("user1"));

		userManager = createUserManagerFactory().createUserManager();
		assertFalse(userManager.doesExist("user1"));
		assertAuthFails(new UsernamePasswordAuthentication("user1", "pw1"));
		assertEquals("user2", auth("user2", "pw2").getName());
	}
}
