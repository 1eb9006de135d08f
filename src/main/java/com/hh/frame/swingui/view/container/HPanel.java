/*
 * Outer BorderLayout panel holding a body panel laid out by HDivLayout, plus an optional
 * LastPanel. Without a LastPanel the body sits in CENTER and takes all the space. With one, the
 * body moves to NORTH and the LastPanel takes CENTER.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.layout.HDivLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * 栅格面板，可在下方放置一个自动拉伸的LastPanel；没有LastPanel时栅格占满面板
 */
public class HPanel extends AbsContainer {
	private final JPanel body;
	private final List<AbsHComp> items = new ArrayList<>();
	private LastPanel lastPanel;

	public HPanel() {
		this(new HDivLayout());
	}

	public HPanel(HDivLayout layout) {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		body = new JPanel(layout);
		body.setOpaque(false);
		p.add(body, BorderLayout.CENTER);
		comp = p;
	}

	@Override
	public JPanel getComp() {
		// The narrowed cast holds because comp is always the outer JPanel built in the
		// constructor.
		return (JPanel) comp;
	}

	/**
	 * 依次添加，null占一个空格子
	 */
	public void add(AbsHComp... comps) {
		for (AbsHComp c : comps) {
			if (c == null) {
				// Placeholders are not added to items, so id lookup never sees them.
				JPanel empty = new JPanel();
				empty.setOpaque(false);
				body.add(empty);
			} else {
				items.remove(c);
				items.add(c);
				body.add(c.getComp());
			}
		}
		refresh();
	}

	/**
	 * 占满普通元素下方的全部空间，替换之前的LastPanel
	 */
	public void setLastPanel(LastPanel lp) {
		if (lastPanel != null) comp.remove(lastPanel.getComp());
		lastPanel = lp;
		// Re-adding body with a new constraint moves it, because Swing's add first removes it from
		// its current parent.
		comp.add(body, lp == null ? BorderLayout.CENTER : BorderLayout.NORTH);
		if (lp != null) comp.add(lp.getComp(), BorderLayout.CENTER);
		refresh();
	}

	@Override
	List<AbsHComp> children() {
		// The live list. The LastPanel is not in it, so getHComp does not search inside the
		// LastPanel.
		return items;
	}
}
