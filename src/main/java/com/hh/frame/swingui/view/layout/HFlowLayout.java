/*
 * Flow layout that places visible children at their preferred size from left to right and wraps
 * when the next one would pass the available width. arrange does both sizing and placing, so the
 * preferred size matches what layoutContainer produces. width() supplies the available width,
 * borrowing an ancestor's width while this container has none yet.
 */
package com.hh.frame.swingui.view.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * 流式布局：元素保持首选大小，从左到右排列，超过面板宽度换行
 */
public class HFlowLayout implements LayoutManager {
	private int xGap = 5;
	private int yGap = 5;
	private int topHeight = 0;
	private int bottomHeight = 0;
	private int xBorderWidth = 0;

	public HFlowLayout() {
	}

	public void setxGap(int xGap) {
		this.xGap = xGap;
	}

	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}

	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	/** 左右边距 */
	public void setxBorderWidth(int xBorderWidth) {
		this.xBorderWidth = xBorderWidth;
	}

	/** 按宽度排列，返回所需大小；layout为true时设置组件位置 */
	private Dimension arrange(Container parent, int width, boolean layout) {
		Insets in = parent.getInsets();
		int x0 = in.left + xBorderWidth;
		int x = x0;
		int y = in.top + topHeight;
		int rowH = 0;
		int maxX = x0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			// x > x0 keeps an element wider than the row from wrapping onto an empty line; it is
			// placed alone and overflows. For example, with width 200, xGap 5 and widths 120 and
			// 90, the second element would end at x0+215 > x0+200, so it wraps.
			if (x > x0 && x + d.width > x0 + width) {
				x = x0;
				y += rowH + yGap;
				rowH = 0;
			}
			if (layout) c.setBounds(x, y, d.width, d.height);
			x += d.width + xGap;
			// maxX leaves out the gap that follows the last element in a row.
			maxX = Math.max(maxX, x - xGap);
			rowH = Math.max(rowH, d.height);
		}
		// x and y already count the left and top insets and margins, so only the right and bottom
		// ones are added.
		return new Dimension(maxX + xBorderWidth + in.right, y + rowH + bottomHeight + in.bottom);
	}

	private int width(Container parent) {
		Insets in = parent.getInsets();
		int w = parent.getWidth();
		// 尚未布局时用父容器宽度
		for (Container p = parent.getParent(); w <= 0 && p != null; p = p.getParent()) {
			w = p.getWidth();
		}
		// With no sized ancestor the width is Integer.MAX_VALUE / 2, so all elements fit in one
		// row, and the halving keeps x + d.width from overflowing int.
		return w <= 0 ? Integer.MAX_VALUE / 2 : w - in.left - in.right - 2 * xBorderWidth;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return arrange(parent, width(parent), false);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// Zero minimum width lets the parent squeeze the container; the height is the one for the
		// current wrapping.
		return new Dimension(0, preferredLayoutSize(parent).height);
	}

	@Override
	public void layoutContainer(Container parent) {
		arrange(parent, width(parent), true);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
