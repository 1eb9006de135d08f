/*
 * Single-row grid container. slots keeps the wrappers in ascending slot order, and each component
 * is added with its slot number as the constraint for HGridLayout.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.layout.HGridLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JPanel;

/**
 * 单行网格面板，格子从1开始编号
 */
public class HGridPanel extends AbsContainer {
	private final HGridLayout layout;
	private final TreeMap<Integer, AbsHComp> slots = new TreeMap<>();

	public HGridPanel(HGridLayout layout) {
		this.layout = layout;
		JPanel p = new JPanel(layout);
		p.setOpaque(false);
		comp = p;
	}

	/**
	 * 把c放入第slot格，替换格中原有的组件
	 */
	public void setComp(int slot, AbsHComp c) {
		// Removing first lets a null c simply empty the slot.
		AbsHComp old = slots.remove(slot);
		if (old != null) comp.remove(old.getComp());
		if (c != null) {
			// A wrapper that already sits in another slot is dropped from the map, so it holds
			// only the new slot; Swing's add moves the component itself.
			slots.values().remove(c);
			slots.put(slot, c);
			comp.add(c.getComp(), Integer.valueOf(slot));
		}
		refresh();
	}

	public int getColNum() {
		return layout.getColNum();
	}

	@Override
	List<AbsHComp> children() {
		// A copy in slot order, so the map's live values view is never exposed.
		return new ArrayList<>(slots.values());
	}
}
