/*
 * Moves the selection by the mouse offset between consecutive drag events and keeps it on screen;
 * resetTempPoint must run between drags.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * 拖动鼠标移动选区，选区不移出屏幕
 */
public class MoveHander {
	private final Select select;
	private Point tempPoint;

	public MoveHander(Select select) {
		this.select = select;
	}

	public void handler(Point p) {
		if (tempPoint != null) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Clamped to the range 0 to screen width minus selection width: on a 1920 screen, a
			// selection 300 wide at x 1600 moved by +100 stops at 1620.
			int x = Math.max(0, Math.min(select.x + p.x - tempPoint.x, d.width - select.width));
			int y = Math.max(0, Math.min(select.y + p.y - tempPoint.y, d.height - select.height));
			select.setLocation(x, y);
		}
		// Updated even when clamping held the selection back, so the overshoot is lost and the
		// selection no longer stays under the same cursor offset.
		tempPoint = p;
	}

	public void resetTempPoint() {
		tempPoint = null;
	}
}
