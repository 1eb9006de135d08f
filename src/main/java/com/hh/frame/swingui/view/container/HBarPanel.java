/*
 * Single-row bar container. Each wrapper goes into both items, which drives id lookup, and the
 * JPanel, with a BarItem constraint that carries width, gap, vertical alignment and a fill flag
 * for HBarLayout. At most one component, set through setLastHComp, gets the fill flag and takes
 * the leftover width.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout.BarItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * 工具栏面板，单行排列，默认右对齐
 */
public class HBarPanel extends AbsContainer {
	private final HBarLayout layout;
	/**
	 * Mirrors the wrappers added to the JPanel; every mutator must keep the two in step.
	 */
	private final List<AbsHComp> items = new ArrayList<>();
	private AbsHComp lastHComp;

	public HBarPanel() {
		this(new HBarLayout());
	}

	public HBarPanel(HBarLayout layout) {
		this.layout = layout;
		JPanel p = new JPanel(layout);
		p.setOpaque(false);
		comp = p;
	}

	public void add(AbsHComp... comps) {
		for (AbsHComp c : comps) {
			// Varargs adds use the preferred width, the layout's default gap and centered
			// alignment.
			add(c, null, null, null);
		}
	}

	/**
	 * @param width 固定宽度(像素)
	 */
	public void add(AbsHComp c, Integer width) {
		add(c, width, null, null);
	}

	/**
	 * @param width  宽度，null为首选宽度
	 * @param xGap   对齐一侧的间距，null为布局的默认间距
	 * @param vAlign 纵向对齐TOP/CENTER/BOTTOM，null为居中
	 */
	public void add(AbsHComp c, Integer width, Integer xGap, AlignEnum vAlign) {
		put(c, new BarItem(width, xGap, vAlign, false));
	}

	/**
	 * 占用对齐元素之外的全部宽度，替换之前的
	 */
	public void setLastHComp(AbsHComp c) {
		// The previous filler is removed from the panel entirely, not just demoted.
		if (lastHComp != null) remove(lastHComp);
		lastHComp = c;
		put(c, new BarItem(null, null, null, true));
	}

	/**
	 * neu放在old的位置，使用old的宽度和间距
	 */
	public void replace(AbsHComp old, AbsHComp neu) {
		// old不在本面板中(如已被替换掉)时什么都不做
		if (!items.contains(old)) return;
		// The Swing index keeps the on-screen position and the items position keeps lookup order;
		// the two are tracked separately.
		int index = Arrays.asList(comp.getComponents()).indexOf(old.getComp());
		int pos = items.indexOf(old);
		// The old constraint is reused, so neu inherits old's width, gap, alignment and fill flag.
		BarItem item = layout.getItem(old.getComp());
		comp.remove(old.getComp());
		items.remove(old);
		// The reused BarItem carries the fill flag, so neu also takes over the lastHComp role.
		if (lastHComp == old) lastHComp = neu;
		items.add(pos < 0 ? items.size() : pos, neu);
		// After removal, old's index points at its successor, so inserting there puts neu where
		// old was drawn; an index of -1 appends at the end.
		comp.add(neu.getComp(), item, index);
		refresh();
	}

	public void remove(AbsHComp c) {
		if (lastHComp == c) lastHComp = null;
		items.remove(c);
		comp.remove(c.getComp());
		refresh();
	}

	public void removeAll() {
		items.clear();
		lastHComp = null;
		comp.removeAll();
		refresh();
	}

	public void updateUI() {
		refresh();
	}

	private void put(AbsHComp c, BarItem item) {
		// Re-adding a wrapper moves it to the end of items. Swing's add likewise removes the
		// component from its current parent first, so no duplicate remains.
		items.remove(c);
		items.add(c);
		comp.add(c.getComp(), item);
		refresh();
	}

	@Override
	List<AbsHComp> children() {
		return items;
	}
}
