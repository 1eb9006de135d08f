/*
 * Flow container using HFlowLayout; items mirrors the JPanel's children for id lookup and
 * getAllHComp. Re-adding a wrapper moves it to the end of both.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.layout.HFlowLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * 流式面板，元素保持首选大小，超出宽度换行
 */
public class HFlowPanel extends AbsContainer {
	private final List<AbsHComp> items = new ArrayList<>();

	public HFlowPanel() {
		this(new HFlowLayout());
	}

	public HFlowPanel(HFlowLayout layout) {
		JPanel p = new JPanel(layout);
		p.setOpaque(false);
		comp = p;
	}

	public void add(AbsHComp... comps) {
		for (AbsHComp c : comps) {
			items.remove(c);
			items.add(c);
			comp.add(c.getComp());
		}
		// One refresh after the whole batch rather than one per component.
		refresh();
	}

	public void remove(AbsHComp c) {
		items.remove(c);
		comp.remove(c.getComp());
		refresh();
	}

	/** 直接子组件，含隐藏的 */
	public List<AbsHComp> getAllHComp() {
		// Returns a copy, so callers cannot change the internal list through it.
		return new ArrayList<>(items);
	}

	@Override
	List<AbsHComp> children() {
		return items;
	}
}
