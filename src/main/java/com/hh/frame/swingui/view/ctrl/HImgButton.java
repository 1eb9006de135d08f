/*
 * Borderless, transparent image button that swaps to the entered icon when the mouse enters and
 * back to the exited icon when it leaves, unless swapping is switched off or that icon is unset.
 * Only setMouseExitedIconIcon shows its icon at once; the entered icon first appears on the next
 * hover.
 */
package com.hh.frame.swingui.view.ctrl;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * 图片按钮，鼠标移入移出时切换图标
 */
public class HImgButton extends HButton {
	private ImageIcon mouseExitedIcon;
	private ImageIcon mouseEnteredIcon;
	/**
	 * 为true时鼠标移入移出不再切换图标
	 */
	private boolean mouseDisable = false;

	public HImgButton() {
		// Strips border, fill, focus ring, background and margin so only the icon is drawn.
		JButton button = getComp();
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setOpaque(false);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// A null icon leaves the current icon in place rather than blanking the button.
				if (!mouseDisable && mouseEnteredIcon != null) {
					setIcon(mouseEnteredIcon);
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!mouseDisable && mouseExitedIcon != null) {
					setIcon(mouseExitedIcon);
				}
			}
		});
	}

	/**
	 * 常态图标，立即显示
	 */
	public void setMouseExitedIconIcon(ImageIcon icon) {
		this.mouseExitedIcon = icon;
		setIcon(icon);
	}

	public void setMouseEnteredIcon(ImageIcon icon) {
		this.mouseEnteredIcon = icon;
	}

	public ImageIcon getMouseExitedIcon() {
		return mouseExitedIcon;
	}

	public ImageIcon getMouseEnteredIcon() {
		return mouseEnteredIcon;
	}

	public boolean isMouseDisable() {
		return mouseDisable;
	}

	public void setMouseDisable(boolean mouseDisable) {
		this.mouseDisable = mouseDisable;
	}
}
