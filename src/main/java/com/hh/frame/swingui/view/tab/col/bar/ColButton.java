/*
 * Abstract HButton used inside BarCol: BarCol calls init with a row's value before painting or
 * clicking, stores that row's HTabRowBean in rowBean before the click, and onClick() hands it to
 * onClick(rowBean).
 */
package com.hh.frame.swingui.view.tab.col.bar;

import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab.HTabRowBean;

/**
 * BarCol中每行的按钮:绘制或点击某行前用该行的值调用init,点击时调用onClick(该行)
 */
public abstract class ColButton extends HButton {
	/** BarCol在点击前设置的行 */
	HTabRowBean rowBean;

	public ColButton(String text) {
		super(text);
	}

	/**
	 * @param value 该行BarCol列的值,可能为null
	 */
	protected abstract void init(String value);

	protected abstract void onClick(HTabRowBean rowBean);

	@Override
	protected void onClick() {
		onClick(rowBean);
	}
}
