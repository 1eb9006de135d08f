/*
 * Sets the selection to the rectangle between the press point and the current drag point,
 * whichever way the mouse moves.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Point;

/**
 * 拖动鼠标新建选区
 */
public class SelectHander {
	private final Select select;

	public SelectHander(Select select) {
		this.select = select;
	}

	/**
	 * 选区设为按下点和当前点围成的矩形
	 */
	public void handler(Point current, Point press) {
		// A press at (100,80) and a current point at (40,120) give x 40, y 80 and a size of 60 by
		// 40.
		select.setBounds(Math.min(current.x, press.x), Math.min(current.y, press.y),
				Math.abs(current.x - press.x), Math.abs(current.y - press.y));
	}
}
