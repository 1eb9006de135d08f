/*
 * Main window around a JFrame that closes the application by default. It places the menubar on the
 * frame and the status bar at the south of HWindow's content panel, and shows the title on the
 * border of rootHolder.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.hmenu.HMenuBar;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * 主窗口：菜单栏、工具栏(北)、根面板(中间)、状态栏(南)
 */
public class HFrame extends HWindow {
	private final JFrame frame = new JFrame();
	/**
	 * Kept so that a replacement bar can remove the old one from content.
	 */
	private HBarPanel statusBar;

	public HFrame() {
		// A width of 1024 gives a height of 632.
		this(1024);
	}

	public HFrame(int width) {
		this(width, fromW2H(width));
	}

	public HFrame(int width, int height) {
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(width, height);
		initWindow(frame);
	}

	/**
	 * 按黄金比例由宽度得到高度
	 */
	public static int fromW2H(int width) {
		// The cast truncates: 800 gives 494.
		return (int) (width * 0.618);
	}

	@Override
	public JFrame getWindow() {
		return frame;
	}

	public void setMenubar(HMenuBar bar) {
		frame.setJMenuBar(bar == null ? null : bar.getComp());
		// Changing the menubar changes the root pane's layout, so the root pane is revalidated.
		AbsContainer.refresh(frame.getRootPane());
	}

	/**
	 * 底部状态栏，替换之前的
	 */
	public void setStatusBar(HBarPanel bar) {
		// Passing null removes the status bar without adding a new one.
		if (statusBar != null) content.remove(statusBar.getComp());
		statusBar = bar;
		if (bar != null) content.add(bar.getComp(), BorderLayout.SOUTH);
		AbsContainer.refresh(content);
	}

	public void maximize() {
		if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
			// OR keeps the existing state bits, such as iconified, while adding maximized.
			frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
		} else {
			// 没有窗口管理器时直接占满屏幕
			frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		}
	}

	/**
	 * @param exitOnClose true关闭时退出程序，false关闭时只隐藏
	 */
	public void setCloseType(boolean exitOnClose) {
		// HIDE_ON_CLOSE keeps the frame and its contents so it can be shown again.
		frame.setDefaultCloseOperation(exitOnClose ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.HIDE_ON_CLOSE);
	}

	/**
	 * 内容区的标题
	 */
	public void setTitle(String title) {
		// Title only, with no line color; a null or empty title removes the border.
		rootHolder.setBorder(AbsContainer.border(title, null));
		AbsContainer.refresh(content);
	}
}
