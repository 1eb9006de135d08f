/*
 * Position of a selection handle, carrying the CursorState used while that handle is dragged;
 * Select.genPoints creates these.
 */
package com.hh.frame.swingui.view.capture.base;

import java.awt.Point;

/**
 * 选区的编辑点，带有拖动它时的鼠标状态
 */
public class EditPoint extends Point {
	private static final long serialVersionUID = 1L;
	private final CursorState state;

	public EditPoint(int x, int y, CursorState state) {
		super(x, y);
		this.state = state;
	}

	public CursorState getState() {
		return state;
	}
}
