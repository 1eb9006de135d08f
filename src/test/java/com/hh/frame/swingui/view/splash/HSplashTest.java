/*
 * Checks that the splash window is visible while each task runs, that the tasks finish in order
 * before show returns, and that dispose removes it.
 */
package com.hh.frame.swingui.view.splash;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JWindow;

import org.junit.Test;

/** SplashTest: tasks run in order while the splash is up; dispose closes it */
public class HSplashTest {
	/**
	 * Windows present when the class loads, so splash() only finds a window opened later.
	 */
	private static final List<Window> before = Arrays.asList(Window.getWindows());

	private static JWindow splash() {
		// Returns the first visible new JWindow, or null.
		for (Window w : Window.getWindows()) if (w instanceof JWindow && w.isVisible() && !before.contains(w)) return (JWindow) w;
		return null;
	}

	@Test
	public void runsTasksInOrderWhileShown() {
		List<String> done = new ArrayList<>();
		List<SplashTask> ts = new ArrayList<>();
		for (String s : new String[] { "a", "b", "c" }) {
			ts.add(new SplashTask(s) {
				public void todo() {
					assertNotNull(splash());
					done.add(getLabel());
				}
			});
		}
		HSplash sp = new HSplash(ts, new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB));
		sp.show();
		assertEquals(Arrays.asList("a", "b", "c"), done);
		assertNotNull(splash());
		sp.dispose();
		assertNull(splash());
	}
}
