/*
 * Wraps a transparent JLabel as an input whose value is the text it shows, so a fixed caption can
 * sit in a form beside real inputs. Font, colour and horizontal alignment are passed straight to
 * the label.
 */
package com.hh.frame.swingui.view.input;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 只显示文字的标签(透明)
 */
public class LabelInput extends AbsInput {
	private JLabel label;

	public LabelInput() {
		this(null);
	}

	/**
	 * @param text 显示的文字，不是id
	 */
	public LabelInput(String text) {
		// Null becomes an empty string, so getValue never returns null. Assigning comp hands the
		// label to AbsInput as this input's component.
		label = new JLabel(text == null ? "" : text);
		label.setOpaque(false);
		comp = label;
	}

	@Override
	public String getValue() {
		return label.getText();
	}

	@Override
	public void setValue(String value) {
		label.setText(value == null ? "" : value);
	}

	public void setFont(Font font) {
		label.setFont(font);
	}

	public void setColor(Color color) {
		label.setForeground(color);
	}

	public void setAlign(AlignEnum align) {
		// Any value other than CENTER or RIGHT, null included, aligns the text left.
		if (align == AlignEnum.CENTER) {
			label.setHorizontalAlignment(SwingConstants.CENTER);
		} else if (align == AlignEnum.RIGHT) {
			label.setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			label.setHorizontalAlignment(SwingConstants.LEFT);
		}
	}
}
