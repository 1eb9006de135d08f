/*
 * Switches Swing to the platform's native look and feel; call before creating components.
 */
package com.hh.frame.swingui.view.ui;

import javax.swing.UIManager;

/**
 * 界面初始化：设置系统外观
 */
public class HHSwingUi {
	public static void init() throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
}
