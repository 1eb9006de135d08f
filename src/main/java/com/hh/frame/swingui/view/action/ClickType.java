/*
 * Click kinds that MouseKeyClickListener detects; the modifier variants apply to left clicks only.
 */
package com.hh.frame.swingui.view.action;

/**
 * 鼠标点击类型
 */
public enum ClickType {
	LEFT, LEFT_DOUBLE, RIGHT, MIDDLE, CTRL_LEFT, SHIFT_LEFT, ALT_LEFT
}
