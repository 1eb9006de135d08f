/*
 * Common base for window wrappers: initWindow must be called once with the concrete Swing window
 * before the window methods are used. It installs a content panel whose center holds rootHolder,
 * which holds the single root panel, and whose north holds an optional toolbar; both setters swap
 * out the old component and refresh the content panel. show runs beforeFirstShow and centers the
 * window on its owner only the first time, and just refreshes and raises a window that is already
 * visible.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

/**
 * HFrame和HDialog的公共部分：工具栏(北)、根面板(中间)
 */
public abstract class HWindow {
	protected Window window;
	/** 内容面板 */
	final JPanel content = new JPanel(new BorderLayout());
	/** 根面板的外框，HFrame.setTitle在其上加标题 */
	final JPanel rootHolder = new JPanel(new BorderLayout());
	private AbsHComp rootPanel;
	private HBarPanel toolBar;
	private boolean shown = false;

	/** 子类创建window后调用 */
	void initWindow(Window w) {
		window = w;
		content.add(rootHolder, BorderLayout.CENTER);
		((RootPaneContainer) w).setContentPane(content);
		// Starts with an empty HPanel so a root panel exists before any caller sets one.
		setRootPanel(new HPanel());
	}

	public Window getWindow() {
		return window;
	}

	/**
	 * 设置根面板，替换之前的
	 */
	public void setRootPanel(AbsHComp root) {
		rootHolder.removeAll();
		rootPanel = root;
		if (root != null) rootHolder.add(root.getComp(), BorderLayout.CENTER);
		AbsContainer.refresh(content);
	}

	public AbsHComp getRootPanel() {
		return rootPanel;
	}

	/**
	 * 设置工具栏，替换之前的
	 */
	public void setToolBar(HBarPanel bar) {
		// Removed by its component so only one toolbar occupies the north slot; null leaves the
		// slot empty.
		if (toolBar != null) content.remove(toolBar.getComp());
		toolBar = bar;
		if (bar != null) content.add(bar.getComp(), BorderLayout.NORTH);
		AbsContainer.refresh(content);
	}

	public void setWindowTitle(String title) {
		// Windows that are neither Frame nor Dialog have no title, so the call does nothing for
		// them.
		if (window instanceof Frame) ((Frame) window).setTitle(title);
		if (window instanceof Dialog) ((Dialog) window).setTitle(title);
	}

	public void setIconImage(Image img) {
		window.setIconImage(img);
	}

	public void setIconImage(ImageIcon icon) {
		window.setIconImage(icon == null ? null : icon.getImage());
	}

	public void setSize(int w, int h) {
		window.setSize(w, h);
	}

	/**
	 * 显示窗口，首次显示时居中；已显示时刷新并置前
	 */
	public void show() {
		// A visible window is not moved again; it is only laid out afresh and brought to the
		// front.
		if (window.isVisible()) {
			AbsContainer.refresh(content);
			window.toFront();
			return;
		}
		if (!shown) {
			beforeFirstShow();
			// With a null owner this centers the window on the screen.
			window.setLocationRelativeTo(window.getOwner());
			// Stays true after hide, so showing the window again keeps its last position.
			shown = true;
		}
		window.setVisible(true);
	}

	/** 首次显示前调用 */
	void beforeFirstShow() {
	}

	public void hide() {
		window.setVisible(false);
	}

	public void dispose() {
		window.dispose();
	}

	public boolean isVisible() {
		return window.isVisible();
	}
}
