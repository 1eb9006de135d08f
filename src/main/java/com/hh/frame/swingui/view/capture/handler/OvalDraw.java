/*
 * Ellipse tool: gives drawOval to DragDraw, so the ellipse fits inside the dragged rectangle.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;

/**
 * 画椭圆：每次拖动先用 base 恢复图片，再画起点到当前点的椭圆
 */
public class OvalDraw extends DragDraw {
	public OvalDraw(Select select) {
		super(select, Graphics2D::drawOval);
	}
}
