/*
 * Shared drag-to-shape logic for RectDraw and OvalDraw. The first point of a drag is kept as the
 * anchor. Each call repaints the base image and then draws the shape over the rectangle between
 * the anchor and the current point, so the shape follows the mouse without leaving trails.
 * resetTempPoint must be called between drags.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * 拖动画图形：每次拖动先用 base 恢复图片，再在起点到当前点围成的矩形内画图形
 */
class DragDraw {
	/** 在左上角(x, y)、宽w、高h的矩形内画图形 */
	interface Shape {
		void draw(Graphics2D g2, int x, int y, int w, int h);
	}

	private final Select select;
	private final Shape shape;
	private Point startPoint;

	DragDraw(Select select, Shape shape) {
		this.select = select;
		this.shape = shape;
	}

	public void handler(Point p, Graphics2D g2, BufferedImage base) {
		// Limits painting to the selection; clip intersects with any clip g2 already has.
		g2.clip(select);
		if (startPoint == null) {
			startPoint = p;
		}
		g2.drawImage(base, 0, 0, null);
		// min and abs handle any drag direction: an anchor at (50,40) and a current point at
		// (20,60) draw at (20,40) with size 30x20.
		shape.draw(g2, Math.min(startPoint.x, p.x), Math.min(startPoint.y, p.y), Math.abs(p.x - startPoint.x),
				Math.abs(p.y - startPoint.y));
	}

	public void resetTempPoint() {
		startPoint = null;
	}
}
