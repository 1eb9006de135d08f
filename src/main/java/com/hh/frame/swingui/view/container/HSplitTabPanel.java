/*
 * Wraps an HTabPane's Swing component and passes panel adds and selections by id straight through
 * to it.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

/**
 * 标签页面板(单个标签区)
 */
public class HSplitTabPanel extends AbsHComp {
	private final HTabPane tabPane = new HTabPane();

	public HSplitTabPanel(HFrame owner) {
		comp = tabPane.getComp();
	}

	public void addPanel(String id, String title, HPanel p) {
		tabPane.addPanel(id, title, p);
	}

	public void selectPanel(String id) {
		tabPane.selectPanel(id);
	}
}
