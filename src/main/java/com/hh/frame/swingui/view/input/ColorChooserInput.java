/*
 * Couples a color field to a ColorChooserButton whose icon is a 40x16 swatch of the current color.
 * Choosing a color in the dialog updates the field, the swatch and the dialog's next preselected
 * color through setColor. getValue formats the color as uppercase hex and setValue decodes a
 * string, keeping the old color when it cannot be parsed.
 */
package com.hh.frame.swingui.view.input;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.ctrl.ColorChooserButton;

/**
 * 颜色选择框：显示当前颜色的按钮，点击打开颜色选择窗口；值为"#RRGGBB"
 */
public class ColorChooserInput extends AbsInput {
	private Color color;
	private ColorChooserButton btn;

	public ColorChooserInput(String id, Color initColor) {
		super(id);
		btn = new ColorChooserButton("") {
			@Override
			protected void onChooseColorOk(Color c) {
				super.onChooseColorOk(c);
				setColor(c);
			}
		};
		if (id != null && !id.trim().isEmpty()) btn.setToolTipText(id);
		setColor(initColor);
		comp = btn.getComp();
	}

	private void setColor(Color c) {
		this.color = c;
		btn.setInitColor(c);
		btn.setIcon(new Icon() {
			public void paintIcon(Component cp, Graphics g, int x, int y) {
				g.setColor(c);
				// Fills the swatch, then draws a gray outline on its last pixel row and column
				// inside the 40x16 area.
				g.fillRect(x, y, getIconWidth(), getIconHeight());
				g.setColor(Color.GRAY);
				g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
			}

			public int getIconWidth() {
				return 40;
			}

			public int getIconHeight() {
				return 16;
			}
		});
	}

	@Override
	public String getValue() {
		// Alpha is dropped; e.g. Color(255, 128, 0) gives "#FF8000".
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}

	/**
	 * 解析"#RRGGBB"，null或无法解析时颜色不变
	 */
	@Override
	public void setValue(String value) {
		if (value == null) return;
		try {
			// Color.decode also accepts decimal and 0x forms, e.g. "0xFF8000" gives the same color
			// as "#FF8000".
			setColor(Color.decode(value.trim()));
		} catch (NumberFormatException e) {
			// 无法解析，保留原颜色
		}
	}
}
