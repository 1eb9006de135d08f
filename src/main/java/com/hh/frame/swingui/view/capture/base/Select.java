/*
 * Capture selection rectangle, shared and changed in place by the handler classes; genPoints
 * derives its drag handles from it.
 */
package com.hh.frame.swingui.view.capture.base;

import java.awt.Rectangle;

/**
 * 截图选区
 */
public class Select extends Rectangle {
	private static final long serialVersionUID = 1L;

	public Select(int x, int y, int w, int h) {
		super(x, y, w, h);
	}

	/**
	 * 生成8个编辑点：四个角和四条边的中点
	 */
	public EditPoint[] genPoints() {
		// Midpoints use integer division: a selection at x 10 with width 5 has its N and S handles
		// at x 12.
		int x2 = x + width, y2 = y + height, mx = x + width / 2, my = y + height / 2;
		// Handles run clockwise from the top-left corner.
		return new EditPoint[] { new EditPoint(x, y, CursorState.NW), new EditPoint(mx, y, CursorState.N),
				new EditPoint(x2, y, CursorState.NE), new EditPoint(x2, my, CursorState.E),
				new EditPoint(x2, y2, CursorState.SE), new EditPoint(mx, y2, CursorState.S),
				new EditPoint(x, y2, CursorState.SW), new EditPoint(x, my, CursorState.W) };
	}
}
