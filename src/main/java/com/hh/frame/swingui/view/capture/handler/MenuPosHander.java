/*
 * Places the capture toolbar next to the selection and hands the chosen point to
 * CaptureMenu.matchLocate.
 */
package com.hh.frame.swingui.view.capture.handler;

import com.hh.frame.swingui.view.capture.CaptureMenu;
import com.hh.frame.swingui.view.capture.base.Select;

import java.awt.Point;
import java.awt.Toolkit;

/**
 * 把工具栏放在选区旁：右对齐在选区下方，下方放不下时放在上方，都放不下时放在选区内底部
 */
public class MenuPosHander {
	private static final int gap = 5;
	private final Select select;
	private final CaptureMenu menu;

	public MenuPosHander(Select select, CaptureMenu menu) {
		this.select = select;
		this.menu = menu;
	}

	public void menuLocate() {
		int screenH = Toolkit.getDefaultToolkit().getScreenSize().height;
		int h = menu.getBarHeight();
		// Aligns the right edges; max stops a menu wider than the selection from starting left of
		// the screen.
		int x = Math.max(0, select.x + select.width - menu.getWidth());
		int y = select.y + select.height + gap;
		// With screen height 1080, bar height 40, selection y 900 and height 160, the position
		// below is 1065, which overflows, so the bar moves above the selection to 855.
		if (y + h > screenH) {
			y = select.y - h - gap;
			if (y < 0) {
				// Fallback inside the selection, with the bar's bottom gap pixels above the
				// selection's lower edge.
				y = select.y + select.height - h - gap;
			}
		}
		menu.matchLocate(new Point(x, y));
	}
}
