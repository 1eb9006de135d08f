/*
 * Mosaic tool. Each drag event passes the segment from the previous point to the current one to
 * CaptureUtil.mosaic on img, and row is passed through unchanged. The first event only records its
 * point. resetTempPoint ends a stroke so the next stroke does not join it.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.CaptureUtil;
import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * 马赛克：沿拖动轨迹打码
 */
public class MascoDraw {
	private final Select select;
	private Point tempPoint;

	public MascoDraw(Select select) {
		this.select = select;
	}

	public void handler(Point p, BufferedImage img, int row) {
		if (tempPoint != null) {
			CaptureUtil.mosaic(img, tempPoint.x, tempPoint.y, p.x, p.y, row);
		}
		tempPoint = p;
	}

	public void resetTempPoint() {
		tempPoint = null;
	}
}
