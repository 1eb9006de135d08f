/*
 * Drop-down whose entries are Option objects, each pairing a display text with a value. The combo
 * box shows the text through Option.toString, getValue returns the selected entry's value, and
 * setValue matches on value first and text second.
 */
package com.hh.frame.swingui.view.input;

import javax.swing.JComboBox;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 下拉框，每个选项有显示文字和值
 */
public class SelectBox extends AbsInput {
	private JComboBox<Option> box = new JComboBox<>();

	public SelectBox() {
		this(null);
	}

	public SelectBox(String id) {
		super(id);
		comp = box;
	}

	/**
	 * @param text  显示的文字
	 * @param value getValue返回的值
	 */
	public void addOption(String text, String value) {
		box.addItem(new Option(text, value));
	}

	/**
	 * 未选中时返回null
	 */
	@Override
	public String getValue() {
		Option o = (Option) box.getSelectedItem();
		return o == null ? null : o.value;
	}

	/**
	 * 按值选中，找不到时按显示文字选中，都找不到时不变；null为清空选择
	 */
	@Override
	public void setValue(String value) {
		if (value == null) {
			// Index -1 clears the selection, so getValue then returns null.
			box.setSelectedIndex(-1);
			return;
		}
		for (int i = 0; i < box.getItemCount(); i++) {
			if (value.equals(box.getItemAt(i).value)) {
				box.setSelectedIndex(i);
				return;
			}
		}
		// This pass runs only when no option's value equals the argument. For example, with
		// options ("Yes","1") and ("No","0"), setValue("No") selects index 1.
		for (int i = 0; i < box.getItemCount(); i++) {
			if (value.equals(box.getItemAt(i).text)) {
				box.setSelectedIndex(i);
				return;
			}
		}
	}

	/**
	 * Immutable entry stored in the combo box; toString supplies the text the box renders.
	 */
	private static class Option {
		private final String text;
		private final String value;

		Option(String text, String value) {
			this.text = text;
			this.value = value;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
