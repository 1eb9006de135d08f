/*
 * Mouse modes over a capture selection, each tied to the AWT cursor shown while it is active.
 * PointHander rebuilds the eight compass constants from letter combinations, so their names must
 * stay an optional N or S followed by an optional W or E.
 */
package com.hh.frame.swingui.view.capture.base;

import java.awt.Cursor;

/**
 * 截图区域上的鼠标状态：新建选区、移动选区，或拖动某个编辑点改变大小
 */
public enum CursorState {
	DEFAULT(Cursor.CROSSHAIR_CURSOR), MOVE(Cursor.MOVE_CURSOR),
	N(Cursor.N_RESIZE_CURSOR), S(Cursor.S_RESIZE_CURSOR), E(Cursor.E_RESIZE_CURSOR), W(Cursor.W_RESIZE_CURSOR),
	NE(Cursor.NE_RESIZE_CURSOR), NW(Cursor.NW_RESIZE_CURSOR), SE(Cursor.SE_RESIZE_CURSOR), SW(Cursor.SW_RESIZE_CURSOR);

	private final int cursorType;

	CursorState(int cursorType) {
		this.cursorType = cursorType;
	}

	public Cursor getCursor() {
		return Cursor.getPredefinedCursor(cursorType);
	}
}
