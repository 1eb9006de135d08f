/*
 * Runs the shared user-manager checks of UserManagerTestTemplate against a JsonUserManagerFactory.
 * That factory is backed by a JSON file of three users, written fresh into test-tmp before each
 * test and deleted with the directory afterwards.
 */
package com.hh.frame.swingui.view.ftpserver.test;

import com.hh.frame.json.JsonObject;
import com.hh.frame.swingui.view.ftpserver.common.FtpServerUtil;
import com.hh.frame.swingui.view.ftpserver.config.FtpUserConfig;
import com.hh.frame.swingui.view.ftpserver.config.JsonUserManagerFactory;

import java.io.File;
import java.io.IOException;

import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.UserManagerFactory;
import org.apache.ftpserver.util.IoUtils;

public class JsonUserManagerTest extends UserManagerTestTemplate {
	private static final File TEST_DIR = new File("test-tmp");

	private static final File USERS_FILE = new File(TEST_DIR, "users.props");

	@Override
	protected void setUp() throws Exception {
		TEST_DIR.mkdirs();
		USERS_FILE.createNewFile();
		// The users file is written before super.setUp, so it already holds the three users when
		// the template's own setup runs.
		createUserFile();
		super.setUp();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		IoUtils.delete(TEST_DIR);
	}

	private static void createUserFile() throws IOException{

		FtpUserConfig user1 = new FtpUserConfig();
		user1.setName("user1");
		user1.setPassword("pw1");
		user1.setHomeDirectory("home");

		FtpUserConfig user2 = new FtpUserConfig();
		user2.setName("user2");
		user2.setPassword("pw2");
		user2.setHomeDirectory("home");
		user2.setWritePermission(true);
		// user2 is disabled, can write and sets every limit to a different number.
		user2.setEnableFlag(false);
		user2.setDownloadRate(1);
		user2.setIdleTime(2);
		user2.setMaxLoginNumber(3);
		user2.setMaxLoginPerIp(4);
		user2.setUploadRate(5);

		FtpUserConfig user3 = new FtpUserConfig();
		user3.setName("user3");
		// user3 has an empty password.
		user3.setPassword("");
		user3.setHomeDirectory("home");

		JsonObject object =FtpServerUtil.userConfigToJson(user1,user2,user3);
		FtpServerUtil.writeJsonToConfig(object,USERS_FILE);
	}

	@Override
	protected UserManagerFactory createUserManagerFactory() throws IOException {
		// ClearTextPasswordEncryptor compares passwords as plain text, which matches the unhashed
		// passwords written in createUserFile.
		return new JsonUserManagerFactory(USERS_FILE, new ClearTextPasswordEncryptor());
	}
}
