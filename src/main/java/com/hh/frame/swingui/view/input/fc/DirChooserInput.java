/*
 * Directory picker built on AbsFcInput with a DirOpenButton.
 */
package com.hh.frame.swingui.view.input.fc;

import com.hh.frame.swingui.view.ctrl.DirOpenButton;

/**
 * 目录选择框
 */
public class DirChooserInput extends AbsFcInput {

	public DirChooserInput() {
		this(null);
	}

	public DirChooserInput(String id) {
		super(id);
		init(new DirOpenButton("") {
			@Override
			protected void onClick() {
				// beforeOpen runs before the button's own click handling so the dialog starts at
				// the typed path; afterOpen then copies the selection into the field.
				beforeOpen();
				super.onClick();
				afterOpen(getSelectedFile());
			}
		});
	}
}
