/*
 * File picker built on AbsFcInput with a FileOpenButton. It takes no id and can add extension
 * filters.
 */
package com.hh.frame.swingui.view.input.fc;

import com.hh.frame.swingui.view.ctrl.FileOpenButton;

/**
 * 文件选择框
 */
public class FileChooserInput extends AbsFcInput {

	public FileChooserInput() {
		super(null);
		init(new FileOpenButton("") {
			@Override
			protected void onClick() {
				// Same wrapping as the directory picker: set the start directory, run the button's
				// own click, then store the selected file's absolute path.
				beforeOpen();
				super.onClick();
				afterOpen(getSelectedFile());
			}
		});
	}

	/**
	 * 添加文件类型过滤，扩展名不分大小写
	 */
	public void addFilter(String description, String... extensions) {
		((FileOpenButton) btn).addFilter(description, extensions);
	}
}
