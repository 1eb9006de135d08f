/*
 * Toolbar button built from text and icon, with the text centered below the icon and no focus ring
 * painted.
 */
package com.hh.frame.swingui.view.ctrl;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * 工具栏按钮，图标在上文字在下
 */
public class TopImageBtn extends HButton {

	public TopImageBtn(String text, ImageIcon icon) {
		super(text);
		JButton button = getComp();
		button.setIcon(icon);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setFocusPainted(false);
	}
}
