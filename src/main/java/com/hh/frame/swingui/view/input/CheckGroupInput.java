/*
 * Holds check boxes placed in the given HPanel, each keyed by its id. The value joins the keys of
 * checked boxes in insertion order with commas, and setValue splits a comma list, trims each key
 * and checks exactly the boxes whose key appears.
 */
package com.hh.frame.swingui.view.input;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HPanel;

/**
 * 多选组，值为选中项的key，用","连接
 */
public class CheckGroupInput extends AbsInput {
	private HPanel panel;
	private List<CheckBoxInput> boxes = new ArrayList<>();

	public CheckGroupInput(String id, HPanel panel) {
		super(id);
		this.panel = panel;
		comp = panel.getComp();
	}

	public void add(String key, String label) {
		CheckBoxInput c = new CheckBoxInput(key, label);
		boxes.add(c);
		panel.add(c);
	}

	@Override
	public String getValue() {
		// No checked box yields an empty string; e.g. boxes a, b, c with a and c checked give
		// "a,c".
		return boxes.stream().filter(CheckBoxInput::isChecked).map(CheckBoxInput::getId)
				.collect(Collectors.joining(","));
	}

	/**
	 * 只选中列出的key，其余取消；null或""全部取消
	 */
	@Override
	public void setValue(String value) {
		List<String> keys = new ArrayList<>();
		if (value != null) {
			Arrays.stream(value.split(",")).map(String::trim).forEach(keys::add);
		}
		for (CheckBoxInput c : boxes) {
			// Exact, case-sensitive match; e.g. " a , c " checks a and c and clears b.
			c.getComp().setSelected(keys.contains(c.getId()));
		}
	}

	public void setTitle(String title) {
		panel.setTitle(title);
	}
}
