/*
 * Multi-line, line-wrapping text input that starts with 5 rows. The area sits inside a
 * JScrollPane, which becomes the component, while value, rows and enabled state act on the inner
 * area.
 */
package com.hh.frame.swingui.view.input;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 多行文本输入框，getComp()返回外层的滚动框
 */
public class TextAreaInput extends AbsInput {
	private JTextArea area = new JTextArea(5, 0);

	public TextAreaInput() {
		this(null);
	}

	public TextAreaInput(String id) {
		super(id);
		area.setLineWrap(true);
		// The scroll pane, not the area, is the component handed to the base class.
		comp = new JScrollPane(area);
	}

	@Override
	public String getValue() {
		return area.getText();
	}

	@Override
	public void setValue(String value) {
		area.setText(value == null ? "" : value);
	}

	public void setRows(int rows) {
		area.setRows(rows);
	}

	public void setEnabled(boolean enabled) {
		area.setEnabled(enabled);
	}
}
