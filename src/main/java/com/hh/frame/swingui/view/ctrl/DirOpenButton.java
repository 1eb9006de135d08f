/*
 * Open button that switches the inherited file selection mode to directories only.
 */
package com.hh.frame.swingui.view.ctrl;

import javax.swing.JFileChooser;

/**
 * 打开目录的按钮
 */
public class DirOpenButton extends BaseOpenButton {

	public DirOpenButton(String text) {
		super(null, text);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
}
