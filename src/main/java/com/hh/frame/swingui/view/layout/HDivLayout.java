/*
 * 12-column grid layout. Visible children cycle through the splits array for their spans, a row
 * wraps when the next span would pass column 12, and each child keeps its preferred height.
 * preferredLayoutSize and layoutContainer both get their rows from the rows helper, and place is
 * shared with HGridLayout. Margins and gaps reduce the usable space, and an optional maxWidth caps
 * the grid width. The last row is stretched to the bottom when every element in it scrolls.
 */
package com.hh.frame.swingui.view.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * 12列栅格布局：第i个元素占splits[i % n]列，从左到右排列，超过12列换行，元素保持首选高度；
 * 最后一行若都是滚动组件，则占满容器余下的高度，内容在其中滚动
 */
public class HDivLayout implements LayoutManager {
	/**
	 * Never empty, because the constructor uses a single C12 for a null or empty array, which
	 * gives every element a full row.
	 */
	private final GridSplitEnum[] splits;
	private int xGap = 0;
	private int yGap = 0;
	private int topHeight = 0;
	private int bottomHeight = 0;
	private int leftWidth = 0;
	private int rightWidth = 0;
	/**
	 * 0 means no cap. Otherwise preferredLayoutSize uses exactly this grid width, and
	 * layoutContainer uses at most this width.
	 */
	private int maxWidth = 0;

	public HDivLayout() {
		this(0, 0);
	}

	public HDivLayout(GridSplitEnum... splits) {
		this(0, 0, splits);
	}

	public HDivLayout(int xGap, int yGap, GridSplitEnum... splits) {
		this.xGap = xGap;
		this.yGap = yGap;
		this.splits = (splits == null || splits.length == 0) ? new GridSplitEnum[] { GridSplitEnum.C12 } : splits;
	}

	public void setxGap(int xGap) {
		this.xGap = xGap;
	}

	public void setyGap(int yGap) {
		this.yGap = yGap;
	}

	public void setTopHeight(int topHeight) {
		this.topHeight = topHeight;
	}

	public void setBottomHeight(int bottomHeight) {
		this.bottomHeight = bottomHeight;
	}

	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
	}

	public void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
	}

	/** 左右边距 */
	public void setxBorderWidth(int w) {
		this.leftWidth = w;
		this.rightWidth = w;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/** 按行分组，每个元素为[组件下标, 起始列, 列数] */
	private List<List<int[]>> rows(Container parent) {
		List<List<int[]>> rows = new ArrayList<>();
		List<int[]> row = new ArrayList<>();
		int col = 0;
		int i = 0;
		Component[] cs = parent.getComponents();
		for (int k = 0; k < cs.length; k++) {
			// Hidden components get no cell and do not advance i, so the split cycle continues
			// with the next visible component.
			if (cs[k].isVisible()) {
				int n = splits[i % splits.length].getNum();
				// The emptiness check keeps the first element from closing an empty row. For
				// example, with splits [C8, C6], the first element takes columns 0–8. The second
				// needs 8+6=14>12, so it starts a new row at column 0.
				if (col + n > 12 && !row.isEmpty()) {
					rows.add(row);
					row = new ArrayList<>();
					col = 0;
				}
				row.add(new int[] { k, col, n });
				col += n;
				i++;
			}
		}
		if (!row.isEmpty()) rows.add(row);
		return rows;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		List<List<int[]>> rows = rows(parent);
		for (List<int[]> row : rows) {
			int h = 0;
			for (int[] cell : row) {
				// Scales each preferred width up to a full 12-column width. For example, a
				// 90-pixel element spanning 3 columns with xGap 10 needs (90+10)*12/3 = 400 pixels
				// of grid width.
				Dimension d = parent.getComponent(cell[0]).getPreferredSize();
				h = Math.max(h, d.height);
				// 让每个元素至少得到首选宽度所需的总宽度
				width = Math.max(width, (d.width + xGap) * 12 / cell[2]);
			}
			// A row is as tall as its tallest preferred height.
			height += h;
		}
		// Gaps go only between rows, so three rows add 2*yGap.
		if (rows.size() > 1) height += yGap * (rows.size() - 1);
		// maxWidth replaces the computed width even when the children would need more.
		if (maxWidth > 0) width = maxWidth;
		return new Dimension(width + leftWidth + rightWidth + in.left + in.right,
				height + topHeight + bottomHeight + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = preferredLayoutSize(parent);
		return new Dimension(0, d.height);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// Usable grid width after insets and margins, capped by maxWidth and clamped at 0 so place
		// never gets a negative width.
		int width = parent.getWidth() - in.left - in.right - leftWidth - rightWidth;
		if (maxWidth > 0 && width > maxWidth) width = maxWidth;
		if (width < 0) width = 0;
		int x0 = in.left + leftWidth;
		int y = in.top + topHeight;
		List<List<int[]>> rows = rows(parent);
		for (List<int[]> row : rows) {
			int h = 0;
			// fill starts true only on the last row and stays true only if every cell in that row
			// scrolls.
			boolean fill = row == rows.get(rows.size() - 1);
			for (int[] cell : row) {
				h = Math.max(h, parent.getComponent(cell[0]).getPreferredSize().height);
				fill &= scrolls(parent.getComponent(cell[0]));
			}
			for (int[] cell : row) {
				place(parent.getComponent(cell[0]), x0, y, width, cell[1], cell[2], xGap);
				if (fill) {
					Component c = parent.getComponent(cell[0]);
					// A filling cell keeps the width place gave it and is stretched from its row
					// top down to the bottom inset and margin. For example, with parent height 500
					// and zero bottom inset and margin, a row at y 120 gets height 380.
					c.setSize(c.getWidth(), Math.max(parent.getHeight() - in.bottom - bottomHeight - y, 0));
				}
			}
			// Moves down by the row's tallest preferred height, even when the row was stretched.
			y += h + yGap;
		}
	}

	/** JScrollPane，或只包着一个JScrollPane的面板(如HTextArea) */
	private static boolean scrolls(Component c) {
		// Matches a JScrollPane, or a JPanel whose single child is a JScrollPane.
		return c instanceof JScrollPane || c instanceof JPanel && ((JPanel) c).getComponentCount() == 1
				&& ((JPanel) c).getComponent(0) instanceof JScrollPane;
	}

	/** 在宽width的12列中放置组件：从第col列起占n列，未到最后一列时右侧留xGap，保持首选高度 */
	static void place(Component c, int x0, int y, int width, int col, int n, int xGap) {
		// Both edges come from the full width, so integer rounding does not build up across
		// columns. For example, with width 100, col 3 and n 3, x = x0+25 and w = 50-25 = 25. xGap
		// is then subtracted unless the cell ends at column 12.
		int x = x0 + width * col / 12;
		int w = width * (col + n) / 12 - width * col / 12;
		if (col + n < 12) w -= xGap;
		// Only the position and width come from the grid; the height stays the preferred height.
		c.setBounds(x, y, Math.max(w, 0), c.getPreferredSize().height);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
