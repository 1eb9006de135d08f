/*
 * Password field input: the value is the typed characters as a String, and setting null clears the
 * field.
 */
package com.hh.frame.swingui.view.input;

import javax.swing.JPasswordField;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 密码输入框
 */
public class PasswordInput extends AbsInput {
	private JPasswordField pwd = new JPasswordField();

	public PasswordInput(String id) {
		super(id);
		comp = pwd;
	}

	@Override
	public String getValue() {
		// getPassword returns the characters as an array, and the value is a new String built from
		// them.
		return new String(pwd.getPassword());
	}

	@Override
	public void setValue(String value) {
		pwd.setText(value == null ? "" : value);
	}
}
