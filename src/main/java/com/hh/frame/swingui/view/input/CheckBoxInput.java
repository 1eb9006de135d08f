/*
 * Input backed by one JCheckBox named after the input id; the value is the string form of the
 * checked state, always "true" or "false", never null.
 */
package com.hh.frame.swingui.view.input;

import javax.swing.JCheckBox;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 复选框，值为"true"或"false"
 */
public class CheckBoxInput extends AbsInput {
	private JCheckBox box;

	public CheckBoxInput(String id) {
		this(id, null);
	}

	public CheckBoxInput(String id, String label) {
		super(id);
		box = new JCheckBox(label);
		box.setName(id);
		box.setOpaque(false);
		comp = box;
	}

	@Override
	public JCheckBox getComp() {
		return box;
	}

	public void setText(String text) {
		box.setText(text);
	}

	public boolean isChecked() {
		return box.isSelected();
	}

	@Override
	public String getValue() {
		return Boolean.toString(box.isSelected());
	}

	/**
	 * 只有"true"(不分大小写)为选中，null、"null"等为不选中
	 */
	@Override
	public void setValue(String value) {
		// Boolean.parseBoolean returns false for null, so setValue(null) unchecks the box.
		box.setSelected(Boolean.parseBoolean(value));
	}

	public void setEnabled(boolean enabled) {
		box.setEnabled(enabled);
	}
}
