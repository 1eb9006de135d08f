package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Graphics2D;

/**
 * 画矩形：每次拖动先用 base 恢复图片，再画起点到当前点的矩形
 */
public class RectDraw extends DragDraw {
	public RectDraw(Select select) {
		super(select, Graphics2D::drawRect);
	}
}
