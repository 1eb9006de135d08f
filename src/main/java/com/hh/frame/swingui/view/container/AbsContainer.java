/*
 * Shared base of the panel wrappers. Each subclass reports its direct children through children(),
 * and id lookup and input reading recurse over that list. Title and border color are stored
 * together, so each setter rebuilds one combined border. Each mutator ends with revalidate and
 * repaint so Swing lays the panel out again.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.abs.AbsInput;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * 容器的公共部分：按id查找子孙组件、隐藏/显示、标题和边框颜色、背景色
 */
abstract class AbsContainer extends AbsHComp {
	/**
	 * Kept so that setting the title keeps the border color, and the other way round.
	 */
	private String title;
	private Color borderColor;

	/** 直接子组件，按顺序 */
	abstract List<AbsHComp> children();

	/**
	 * 先序深度查找子孙组件(不含自己)，找不到返回null
	 */
	public AbsHComp getHComp(String id) {
		// Pre-order search: a match deep inside an earlier child wins over a matching later
		// sibling.
		for (AbsHComp c : children()) {
			if (c == null) continue;
			// A null id never matches, so getHComp(null) always returns null.
			if (id != null && id.equals(c.getId())) return c;
			if (c instanceof AbsContainer) {
				AbsHComp r = ((AbsContainer) c).getHComp(id);
				if (r != null) return r;
			}
		}
		return null;
	}

	/**
	 * id对应输入组件的值，找不到或不是输入组件返回null
	 */
	public String getInputValue(String id) {
		AbsHComp c = getHComp(id);
		// instanceof is false for null, which also covers the not-found case.
		return c instanceof AbsInput ? ((AbsInput) c).getValue() : null;
	}

	public void hide(AbsHComp c) {
		// Only Swing visibility changes; the wrapper stays in children(), so getHComp still finds
		// hidden components.
		c.getComp().setVisible(false);
		refresh();
	}

	public void show(AbsHComp c) {
		c.getComp().setVisible(true);
		refresh();
	}

	public void setTitle(String title) {
		this.title = title;
		updateBorder();
	}

	public void setBorderColor(Color color) {
		this.borderColor = color;
		updateBorder();
	}

	/** null为透明 */
	public void setBackground(Color color) {
		// Swing paints the background only for opaque components; null turns opacity off so the
		// parent shows through.
		getComp().setOpaque(color != null);
		getComp().setBackground(color);
		getComp().repaint();
	}

	private void updateBorder() {
		getComp().setBorder(border(title, borderColor));
		refresh();
	}

	static Border border(String title, Color borderColor) {
		Border line = borderColor == null ? null : BorderFactory.createLineBorder(borderColor);
		// No title and no color give null, meaning no border. Color only gives a line border,
		// title only gives the default titled border, and both give a titled border drawn with the
		// line.
		if (title == null || title.isEmpty()) return line;
		return line == null ? BorderFactory.createTitledBorder(title) : BorderFactory.createTitledBorder(line, title);
	}

	void refresh() {
		refresh(getComp());
	}

	static void refresh(JComponent c) {
		// revalidate schedules a new layout; repaint redraws areas whose content changed.
		c.revalidate();
		c.repaint();
	}
}
