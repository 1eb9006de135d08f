/*
 * Single-row grid where each child's Integer constraint picks a slot. Slot k spans splits[k-1] of
 * the 12 columns after the earlier slots, and any slot past the splits takes what is left of the
 * 12. Children without a constraint go to slot 1. Sizing and placing both go through cols, and
 * placing reuses HDivLayout.place.
 */
package com.hh.frame.swingui.view.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * 单行网格布局：格子从1开始编号，第k格宽splits[k-1]/12，最后多出一格占剩余宽度
 */
public class HGridLayout extends AbsConstraintLayout<Integer> {
	private final GridSplitEnum[] splits;
	private int leftWidth = 0;
	private int rightWidth = 0;
	private int topHeight = 0;
	private int bottomHeight = 0;
	private int xGap = 0;

	public HGridLayout(GridSplitEnum... splits) {
		super(Integer.class);
		this.splits = splits == null ? new GridSplitEnum[0] : splits;
	}

	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
	}

	public void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
	}

	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}

	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public void setxGap(int xGap) {
		this.xGap = xGap;
	}

	/** GridSplitEnum的个数 */
	public int getColNum() {
		// Counts only the defined slots, not the remainder slot after them.
		return splits.length;
	}

	/** 格子k(从1开始)的起始列和列数 */
	private int[] cols(int slot) {
		// Slots start at 1; a slot of 0 or less makes cols index splits at -1 and throw. For
		// example, with splits [C3, C6], slot 1 gives start 0 and n 3, slot 2 gives start 3 and n
		// 6, and slots 3 and 4 both give start 9 and n 3.
		int start = 0;
		for (int i = 0; i < slot - 1 && i < splits.length; i++) {
			start += splits[i].getNum();
		}
		int n = slot <= splits.length ? splits[slot - 1].getNum() : Math.max(12 - start, 0);
		// start is clamped at 12 when the splits add up past 12, and a remainder slot gets n 0
		// when no columns are left.
		return new int[] { Math.min(start, 12), n };
	}

	private int slotOf(Component c) {
		Integer s = items.get(c);
		return s == null ? 1 : s;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0;
		int h = 0;
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			h = Math.max(h, d.height);
			int n = cols(slotOf(c))[1];
			// Same scaling as HDivLayout. Hidden children count too, and zero-width slots are
			// skipped so there is no division by zero.
			if (n > 0) w = Math.max(w, (d.width + xGap) * 12 / n);
		}
		return new Dimension(w + leftWidth + rightWidth + in.left + in.right,
				h + topHeight + bottomHeight + in.top + in.bottom);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// Clamped at 0 when insets and margins exceed the container width.
		int width = Math.max(parent.getWidth() - in.left - in.right - leftWidth - rightWidth, 0);
		int x0 = in.left + leftWidth;
		int y = in.top + topHeight;
		for (Component c : parent.getComponents()) {
			int[] cs = cols(slotOf(c));
			HDivLayout.place(c, x0, y, width, cs[0], cs[1], xGap);
		}
	}
}
