/*
 * Resizes the selection in place when one of its edit points is dragged.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.CursorState;
import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Point;

/**
 * 拖动编辑点改变选区大小
 */
public class PointHander {
	private final Select select;

	public PointHander(Select select) {
		this.select = select;
	}

	/**
	 * 把编辑点对应的边移到 p；拖过对边时选区翻转，返回翻转后的编辑点状态
	 */
	public CursorState handler(CursorState state, Point p) {
		String name = state.name();
		// The letters of the state name choose which edges move: NE moves the top and right edges,
		// E only the right edge.
		boolean n = name.startsWith("N"), s = name.startsWith("S");
		boolean w = name.endsWith("W"), e = name.endsWith("E");
		int left = select.x, right = select.x + select.width, top = select.y, bottom = select.y + select.height;
		if (w) left = p.x;
		if (e) right = p.x;
		if (n) top = p.y;
		if (s) bottom = p.y;
		// Dragging past the opposite edge swaps both the edges and the letters. Dragging E from x
		// 100 to 40 with left at 60 gives left 40, right 60, and returns W.
		if (left > right) {
			int t = left; left = right; right = t;
			w = !w; e = !e;
		}
		if (top > bottom) {
			int t = top; top = bottom; bottom = t;
			n = !n; s = !s;
		}
		select.setBounds(left, top, right - left, bottom - top);
		// DEFAULT matches none of the letters, so valueOf gets an empty name and throws
		// IllegalArgumentException. MOVE ends in E and is handled like E.
		return CursorState.valueOf((n ? "N" : s ? "S" : "") + (w ? "W" : e ? "E" : ""));
	}
}
