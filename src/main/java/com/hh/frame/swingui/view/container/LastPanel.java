/*
 * Builds a BorderLayout panel with one slot each for head, body and foot. Every setter removes
 * that slot's previous component before adding the new one, so each slot holds at most one
 * component, and then refreshes the panel; passing null empties the slot. The body in the center
 * takes all the space the head and foot leave.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 自动拉伸面板：头部(北)、主体(中间，占满)、底部(南)
 */
public class LastPanel extends AbsHComp {
	private Component head;
	private Component body;
	private Component foot;

	public LastPanel() {
		this(true);
	}

	/**
	 * @param inset true时主体四周留2像素边距
	 */
	public LastPanel(boolean inset) {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		// A titled border from setTitle replaces this 2-pixel inset.
		if (inset) p.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		comp = p;
	}

	public void set(JComponent c) {
		body = put(body, c, BorderLayout.CENTER);
	}

	public void set(AbsHComp c) {
		set(c.getComp());
	}

	public void setWithScroll(JComponent c) {
		set(new JScrollPane(c));
	}

	public void setHead(JComponent c) {
		head = put(head, c, BorderLayout.NORTH);
	}

	public void setFoot(JComponent c) {
		foot = put(foot, c, BorderLayout.SOUTH);
	}

	public void setTitle(String title) {
		comp.setBorder(AbsContainer.border(title, null));
		updateUI();
	}

	public void updateUI() {
		AbsContainer.refresh(comp);
	}

	private Component put(Component old, JComponent c, String where) {
		// Only the component this slot last added is removed, by reference, so the other slots
		// stay untouched.
		if (old != null) comp.remove(old);
		if (c != null) comp.add(c, where);
		updateUI();
		return c;
	}
}
