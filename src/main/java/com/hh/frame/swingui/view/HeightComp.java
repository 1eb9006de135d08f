/*
 * Vertical spacer: a transparent panel with a fixed preferred height and zero preferred width, so
 * it adds height without widening a row.
 */
package com.hh.frame.swingui.view;

import java.awt.Dimension;

import javax.swing.JPanel;

import com.hh.frame.swingui.view.abs.AbsHComp;

/**
 * 固定高度的透明空白组件
 */
public class HeightComp extends AbsHComp {
	public HeightComp(int height) {
		JPanel p = new JPanel();
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(0, height));
		comp = p;
	}
}
