package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * 画椭圆：每次拖动先用 base 恢复图片，再画起点到当前点的椭圆
 */
public class OvalDraw {
	private final Select select;
	private Point startPoint;

	public OvalDraw(Select select) {
		this.select = select;
	}

	public void handler(Point p, Graphics2D g2, BufferedImage base) {
		g2.clip(select);
		if (startPoint == null) {
			startPoint = p;
		}
		g2.drawImage(base, 0, 0, null);
		g2.drawOval(Math.min(startPoint.x, p.x), Math.min(startPoint.y, p.y), Math.abs(p.x - startPoint.x),
				Math.abs(p.y - startPoint.y));
	}

	public void resetTempPoint() {
		startPoint = null;
	}
}
