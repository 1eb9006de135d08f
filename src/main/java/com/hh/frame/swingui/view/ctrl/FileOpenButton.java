/*
 * Open button limited to files, with optional extension filters. Once any filter is added the
 * accept-all filter is dropped, and the first filter added is selected again after each further
 * add.
 */
package com.hh.frame.swingui.view.ctrl;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 打开文件的按钮
 */
public class FileOpenButton extends BaseOpenButton {
	private FileFilter firstFilter;

	public FileOpenButton(String text) {
		super(null, text);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	/**
	 * 添加文件过滤器（扩展名不区分大小写），有过滤器时去掉“所有文件”并默认选中第一个
	 */
	public void addFilter(String description, String... extensions) {
		FileFilter filter = new FileNameExtensionFilter(description, extensions);
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(filter);
		if (firstFilter == null) {
			firstFilter = filter;
		}
		fc.setFileFilter(firstFilter);
	}

	/**
	 * 用户确认时所选过滤器的描述
	 */
	public String getSelectedDesc() {
		FileFilter filter = fc.getFileFilter();
		// Null when no filter is active.
		return filter == null ? null : filter.getDescription();
	}
}
