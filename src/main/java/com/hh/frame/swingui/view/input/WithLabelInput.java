/*
 * Pairs a LabelInput caption with another input in one HPanel and forwards value reads and writes
 * to the wrapped input, so the label text never becomes the value.
 */
package com.hh.frame.swingui.view.input;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;

/**
 * 带标签的输入框，值取自被包装的输入框
 */
public class WithLabelInput extends AbsInput {
	private AbsInput input;

	public WithLabelInput(String label, AbsInput input) {
		// The default panel's HDivLayout gives every element C3, that is 3 of 12 columns. The
		// label takes columns 0–3 and the input columns 3–6, side by side.
		this(new HPanel(new HDivLayout(GridSplitEnum.C3)), label, input);
	}

	public WithLabelInput(HPanel panel, String label, AbsInput input) {
		this.input = input;
		panel.add(new LabelInput(label), input);
		comp = panel.getComp();
	}

	@Override
	public String getValue() {
		return input.getValue();
	}

	@Override
	public void setValue(String value) {
		input.setValue(value);
	}
}
