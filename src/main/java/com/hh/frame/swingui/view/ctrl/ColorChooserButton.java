/*
 * Button that on each click opens the standard color dialog, titled with the button's text and
 * preselecting the remembered color, then passes the result to onChooseColorOk or
 * onChooseColorCancel.
 */
package com.hh.frame.swingui.view.ctrl;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * 选取颜色的按钮
 */
public class ColorChooserButton extends HButton {
	private Color color;

	public ColorChooserButton(String text) {
		super(text);
	}

	/**
	 * 打开选色框时预选的颜色
	 */
	public void setInitColor(Color color) {
		this.color = color;
	}

	@Override
	protected void onClick() {
		Color c = JColorChooser.showDialog(getComp(), getComp().getText(), color);
		// showDialog returns null when the user cancels or closes the dialog.
		if (c == null) {
			onChooseColorCancel();
		} else {
			onChooseColorOk(c);
		}
	}

	/**
	 * 确定选择，记住所选颜色作为下次的初始颜色
	 */
	protected void onChooseColorOk(Color color) {
		this.color = color;
	}

	/**
	 * 取消选择
	 */
	protected void onChooseColorCancel() {
	}
}
