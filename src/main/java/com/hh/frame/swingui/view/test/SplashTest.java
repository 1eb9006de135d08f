/*
 * Shows a splash screen with a static image and three named tasks that only print their messages.
 * It keeps the splash up for three seconds on the main thread, then disposes it and exits the JVM.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.splash.HSplash;
import com.hh.frame.swingui.view.splash.SplashTask;
import com.hh.frame.swingui.view.test.images.ImageUtil;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

public class SplashTest {
	
	private static Image image = ImageUtil.getImage("splash.png");
	
	public static void main(String[] args) throws Exception {
		SplashTask t1 = new SplashTask("加载系统图片、图标···") {
			@Override
			public void todo() {
				System.out.println("加载系统图片、图标···");
			}
		};
		SplashTask t2 = new SplashTask("加载系统配置文件···") {
			@Override
			public void todo() {
				System.out.println("加载系统配置文件···");
			}
		};
		SplashTask t3 = new SplashTask("加载完成，正在打开登陆页面···") {
			@Override
			public void todo() {
				System.out.println("加载完成，正在打开登陆页面···");
			}
		};
		List<SplashTask> ts = new ArrayList<>();
		ts.add(t1);
		ts.add(t2);
		ts.add(t3);
		HSplash hsp = new HSplash(ts, image);
		hsp.show();
		// The splash stays for 3000 ms whatever the tasks are doing, and System.exit then ends the
		// process along with any UI threads.
		Thread.sleep(3000);
		hsp.dispose();
		System.exit(0);
	}
	
}
