/*
 * Freehand tool that draws straight segments between consecutive drag points on g2, clipped to the
 * selection. The first point only anchors the stroke, and resetTempPoint separates strokes.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * 画笔：沿拖动轨迹画线
 */
public class PencilDraw {
	private final Select select;
	private Point tempPoint;

	public PencilDraw(Select select) {
		this.select = select;
	}

	public void handler(Point p, Graphics2D g2) {
		g2.clip(select);
		if (tempPoint != null) {
			g2.drawLine(tempPoint.x, tempPoint.y, p.x, p.y);
		}
		tempPoint = p;
	}

	public void resetTempPoint() {
		tempPoint = null;
	}
}
