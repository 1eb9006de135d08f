/*
 * Progress bar input over a JProgressBar that runs from 0 to 100 and paints its percentage string.
 * String values are parsed to ints, and value writes are moved onto the event dispatch thread.
 */
package com.hh.frame.swingui.view.input;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 进度条，默认范围0-100，setValue可在任何线程调用
 */
public class ProgressBarInput extends AbsInput {
	private JProgressBar bar = new JProgressBar(0, 100);

	public ProgressBarInput() {
		bar.setStringPainted(true);
		comp = bar;
	}

	@Override
	public JProgressBar getComp() {
		return bar;
	}

	public void setMaximum(int max) {
		bar.setMaximum(max);
	}

	@Override
	public String getValue() {
		return bar.getValue() + "";
	}

	/**
	 * null或空白为0
	 */
	@Override
	public void setValue(String value) {
		// Text that is not a number makes parseInt throw NumberFormatException. For example, " 40
		// " is trimmed and sets 40.
		setValue(value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim()));
	}

	public void setValue(int value) {
		// Off the event thread the update is queued with invokeLater, so a getValue call made
		// right afterwards may still return the old value.
		if (SwingUtilities.isEventDispatchThread()) {
			bar.setValue(value);
		} else {
			SwingUtilities.invokeLater(() -> bar.setValue(value));
		}
	}
}
