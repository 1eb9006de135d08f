/*
 * Shared base for path pickers: a text field holding the path and a browse button beside it. A
 * subclass creates the button, passes it to init, and wraps the button's click between beforeOpen
 * and afterOpen. beforeOpen starts the dialog at the path already typed, and afterOpen writes the
 * chosen file back into the field, whose text is the value.
 */
package com.hh.frame.swingui.view.input.fc;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextField;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.ctrl.BaseOpenButton;

/**
 * 文件/目录选择框的公共部分：显示路径的输入框加打开选择窗口的按钮
 */
abstract class AbsFcInput extends AbsInput {
	protected JTextField text = new JTextField();
	/**
	 * Null until init runs; setBtnText, setDialogTitle and beforeOpen all need it set.
	 */
	protected BaseOpenButton btn;

	AbsFcInput(String id) {
		super(id);
	}

	/**
	 * 子类创建按钮后调用
	 */
	protected void init(BaseOpenButton btn) {
		this.btn = btn;
		btn.setText("浏览");
		// The field stretches in CENTER and the button keeps its width in EAST, with a 5-pixel gap
		// between them.
		JPanel p = new JPanel(new BorderLayout(5, 0));
		p.setOpaque(false);
		p.add(text, BorderLayout.CENTER);
		p.add(btn.getComp(), BorderLayout.EAST);
		comp = p;
	}

	/**
	 * 打开选择窗口前：从输入框中已存在的路径开始
	 */
	protected void beforeOpen() {
		File f = new File(getValue());
		// For an existing directory the dialog opens in it, and for an existing file it opens in
		// the file's parent. An empty or missing path leaves the button's current directory
		// unchanged.
		if (!getValue().isEmpty() && f.exists()) {
			btn.setCurrentDirectory(f.isDirectory() ? f : f.getParentFile());
		}
	}

	/**
	 * 选择后：确定时写入绝对路径，取消时不变
	 */
	protected void afterOpen(File f) {
		if (f != null) text.setText(f.getAbsolutePath());
	}

	public void setBtnText(String text) {
		btn.setText(text);
	}

	public void setDialogTitle(String title) {
		btn.setDialogTitle(title);
	}

	@Override
	public String getValue() {
		return text.getText();
	}

	@Override
	public void setValue(String value) {
		text.setText(value == null ? "" : value);
	}
}
