/*
 * Arrow tool. As in DragDraw, the first point anchors the drag and each call restores base before
 * drawing. Here it draws a line from the anchor to the current point plus a filled triangular head
 * at the current point.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * 画箭头：每次拖动先用 base 恢复图片，再画起点指向当前点的箭头，箭头大小为 size 像素
 */
public class NarrowDraw {
	private final Select select;
	private Point startPoint;

	public NarrowDraw(Select select) {
		this.select = select;
	}

	public void handler(Point p, Graphics2D g2, int size, BufferedImage base) {
		g2.clip(select);
		if (startPoint == null) {
			startPoint = p;
		}
		g2.drawImage(base, 0, 0, null);
		g2.drawLine(startPoint.x, startPoint.y, p.x, p.y);
		// atan2 gives the shaft direction. On the first call the anchor equals the tip, and
		// atan2(0,0) is 0, so a head pointing right is drawn.
		double a = Math.atan2(p.y - startPoint.y, p.x - startPoint.x);
		// The two barbs lie size pixels back from the tip at ±30 degrees from the shaft. For a =
		// 0, size 10 and tip (100,50), the barbs round to (91,55) and (91,45).
		int[] xs = { p.x, (int) Math.round(p.x - size * Math.cos(a - Math.PI / 6)), (int) Math.round(p.x - size * Math.cos(a + Math.PI / 6)) };
		int[] ys = { p.y, (int) Math.round(p.y - size * Math.sin(a - Math.PI / 6)), (int) Math.round(p.y - size * Math.sin(a + Math.PI / 6)) };
		g2.fillPolygon(xs, ys, 3);
	}

	public void resetTempPoint() {
		startPoint = null;
	}
}
