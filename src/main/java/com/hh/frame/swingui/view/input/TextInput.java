/*
 * Single-line text input with three subclass hooks: doChange on every document edit, doFocusChange
 * when focus leaves with different text, and doAction on Enter. focusOldValue holds the text as of
 * the last focus gain, setValue or reported focus change, and the focus listener compares against
 * it. The focus hook and the action hook stay silent until their enable flags are set; doChange
 * has no flag.
 */
package com.hh.frame.swingui.view.input;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.InputVerifier;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 单行文本输入框
 */
public class TextInput extends AbsInput {
	protected JTextField text;
	private boolean focusEnabled = false;
	private boolean actionEnabled = false;
	private String focusOldValue;

	public TextInput() {
		this(null, null);
	}

	/**
	 * @param id 组件id，初始内容为空
	 */
	public TextInput(String id) {
		this(id, null);
	}

	public TextInput(String id, String value) {
		super(id);
		text = new JTextField();
		comp = text;
		// setValue runs before the document listener is attached, so the initial text does not
		// call doChange.
		setValue(value);
		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				doChange();
			}

			public void removeUpdate(DocumentEvent e) {
				doChange();
			}

			public void changedUpdate(DocumentEvent e) {
				doChange();
			}
		});
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Snapshot of the text when focus arrives, used as the baseline when focus is
				// lost.
				focusOldValue = getValue();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String newValue = getValue();
				// For example, focus is gained with "a", the user types "ab" and focus is lost:
				// doFocusChange("a","ab") runs and the baseline becomes "ab". A second focus loss
				// without edits therefore stays quiet.
				if (focusEnabled && focusOldValue != null && !focusOldValue.equals(newValue)) {
					String old = focusOldValue;
					focusOldValue = newValue;
					doFocusChange(old, newValue);
				}
			}
		});
		text.addActionListener(e -> {
			// Enter fires the field's action event, which this listener ignores unless
			// actionEnabled is set.
			if (actionEnabled) doAction(e);
		});
	}

	@Override
	public String getValue() {
		return text.getText();
	}

	/**
	 * null表示清空，不触发doFocusChange
	 */
	@Override
	public void setValue(String value) {
		// setText still triggers doChange through the document listener. Resetting the baseline
		// afterwards keeps the next focus loss from reporting this programmatic change.
		text.setText(value == null ? "" : value);
		focusOldValue = getValue();
	}

	public void setEnabled(boolean enabled) {
		text.setEnabled(enabled);
	}

	public void setInputVerifier(InputVerifier verifier) {
		text.setInputVerifier(verifier);
	}

	public void setFocusLisenerEnabled(boolean enabled) {
		this.focusEnabled = enabled;
	}

	public void setActionPerformedEnabled(boolean enabled) {
		this.actionEnabled = enabled;
	}

	/**
	 * 内容每次改变时调用
	 */
	protected void doChange() {
	}

	/**
	 * 失去焦点且内容与获得焦点时不同时调用，需setFocusLisenerEnabled(true)
	 */
	protected void doFocusChange(String oldValue, String newValue) {
	}

	/**
	 * 回车时调用，需setActionPerformedEnabled(true)
	 */
	protected void doAction(ActionEvent evt) {
	}
}
