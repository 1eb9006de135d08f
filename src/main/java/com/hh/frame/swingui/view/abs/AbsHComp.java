/*
 * Base of the view wrappers. Subclasses build a Swing component and store it in comp, and
 * containers find children by their id.
 */
package com.hh.frame.swingui.view.abs;

import javax.swing.JComponent;

/**
 * 所有界面组件的基类，getComp()返回真实的Swing组件
 */
public abstract class AbsHComp {
	protected JComponent comp;
	private String id;

	public JComponent getComp() {
		return comp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 当前像素高度，尚未布局时返回首选高度
	 */
	public int getHeight() {
		JComponent c = getComp();
		if (c == null) return 0;
		int h = c.getHeight();
		// Before layout the height is 0, so the preferred height is used instead; for example, a
		// HeightComp(20) reports 20 before it is shown.
		return h > 0 ? h : c.getPreferredSize().height;
	}
}
