/*
 * Single-row bar layout that lines up visible children against the right, the left or the centre.
 * Each child can have its own BarItem width, gap and vertical alignment. A child marked last takes
 * the width that the others and two default gaps leave, on the side away from the alignment.
 * Children without a BarItem get defaults from getItem. The row height is the container height
 * minus insets and the top and bottom margins.
 */
package com.hh.frame.swingui.view.layout.bar;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.layout.AbsConstraintLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

/**
 * 单行工具栏布局，默认右对齐。每个元素可指定宽度、间距(对齐一侧)和纵向对齐；
 * last元素占用对齐元素之外的全部宽度，位于对齐方向的另一侧。
 */
public class HBarLayout extends AbsConstraintLayout<HBarLayout.BarItem> {
	/** 元素的约束：width、xGap为null时用首选宽度和默认间距，vAlign为null时居中 */
	public static class BarItem {
		/**
		 * Fixed width in pixels, or null for the preferred width.
		 */
		Integer width;
		/**
		 * Gap placed on the element's aligned side (before it when left-aligned, after it when
		 * right-aligned), or null for defaultXGap.
		 */
		Integer xGap;
		AlignEnum vAlign;
		/**
		 * Marks the stretching element. If several are marked, the last visible one in component
		 * order is used and the others are not placed.
		 */
		boolean last;

		public BarItem(Integer width, Integer xGap, AlignEnum vAlign, boolean last) {
			this.width = width;
			this.xGap = xGap;
			this.vAlign = vAlign;
			this.last = last;
		}
	}

	private AlignEnum align = AlignEnum.RIGHT;
	private int topHeight = 2;
	private int bottomHeight = 2;
	private int defaultXGap = 5;

	public HBarLayout() {
		super(BarItem.class);
	}

	public void setAlign(AlignEnum align) {
		this.align = align;
	}

	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}

	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	/** 元素之间的间距 */
	public void setxGap(int xGap) {
		this.defaultXGap = xGap;
	}

	/** 元素之间的默认间距 */
	public void setDefaultXGap(int xGap) {
		this.defaultXGap = xGap;
	}

	public BarItem getItem(Component c) {
		BarItem it = items.get(c);
		// Unconstrained components get a new default item, which is not stored in the map.
		return it == null ? new BarItem(null, null, null, false) : it;
	}

	private int width(Component c) {
		BarItem it = getItem(c);
		return it.width != null ? it.width : c.getPreferredSize().width;
	}

	private int gap(Component c) {
		BarItem it = getItem(c);
		return it.xGap != null ? it.xGap : defaultXGap;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0;
		int h = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) continue;
			// Adds width plus gap for every visible child, including a last item at its own width.
			w += width(c) + gap(c);
			h = Math.max(h, c.getPreferredSize().height);
		}
		return new Dimension(w + in.left + in.right, h + topHeight + bottomHeight + in.top + in.bottom);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int left = in.left;
		int right = parent.getWidth() - in.right;
		int top = in.top + topHeight;
		// Clamped at 0, so a container shorter than its margins gives its children zero height.
		int rowH = Math.max(parent.getHeight() - in.top - in.bottom - topHeight - bottomHeight, 0);
		List<Component> normal = new ArrayList<>();
		Component last = null;
		int total = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) continue;
			if (getItem(c).last) {
				last = c;
			} else {
				normal.add(c);
				total += width(c) + gap(c);
			}
		}
		int lastW = 0;
		if (last != null) {
			// For example, with width 400, normal items totalling 150 with their gaps and
			// defaultXGap 5, the last item gets 400-150-10 = 240.
			lastW = Math.max(right - left - total - 2 * defaultXGap, 0);
			total += lastW + 2 * defaultXGap;
		}
		if (align == AlignEnum.LEFT) {
			int x = left;
			for (Component c : normal) {
				x += gap(c);
				place(c, x, width(c), top, rowH);
				x += width(c);
			}
			if (last != null) place(last, x + defaultXGap, lastW, top, rowH);
		} else if (align == AlignEnum.CENTER && last == null) {
			// Each gap is split around its element, half before and the rest after, so the group
			// is centred together with its gaps.
			int x = left + Math.max((right - left - total) / 2, 0);
			for (Component c : normal) {
				x += gap(c) / 2;
				place(c, x, width(c), top, rowH);
				x += width(c) + gap(c) - gap(c) / 2;
			}
		} else {
			// Walks from the right edge leftwards, so the first component ends up leftmost in the
			// right-aligned group.
			int x = right;
			for (int i = normal.size() - 1; i >= 0; i--) {
				Component c = normal.get(i);
				x -= gap(c) + width(c);
				place(c, x, width(c), top, rowH);
			}
			// The last element ends one defaultXGap to the left of the right-aligned group and
			// extends leftward by lastW.
			if (last != null) place(last, x - defaultXGap - lastW, lastW, top, rowH);
		}
	}

	private void place(Component c, int x, int w, int top, int rowH) {
		// The height is the preferred height capped at the row height. A null vAlign, or any value
		// other than TOP or BOTTOM, centres the element vertically.
		int h = Math.min(c.getPreferredSize().height, rowH);
		AlignEnum v = getItem(c).vAlign;
		int y = top + (rowH - h) / 2;
		if (v == AlignEnum.TOP) {
			y = top;
		} else if (v == AlignEnum.BOTTOM) {
			y = top + rowH - h;
		}
		c.setBounds(x, y, w, h);
	}
}
