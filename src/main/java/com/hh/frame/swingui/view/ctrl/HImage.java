/*
 * Shows an ImageIcon in a JLabel with a null layout, so components added on top stay at the exact
 * bounds given and are never moved by a layout manager. The alignment setters map LEFT/RIGHT or
 * TOP/BOTTOM to the matching Swing constants and any other value to center.
 */
package com.hh.frame.swingui.view.ctrl;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * 图片，可在图片上按坐标放置其它组件
 */
public class HImage extends AbsHComp {

	public HImage() {
		this(null);
	}

	public HImage(ImageIcon img) {
		JLabel label = new JLabel();
		label.setLayout(null);
		label.setOpaque(false);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		comp = label;
		setImg(img);
	}

	private JLabel label() {
		return (JLabel) comp;
	}

	public void setImg(ImageIcon img) {
		label().setIcon(img);
	}

	public ImageIcon getImg() {
		return (ImageIcon) label().getIcon();
	}

	public void setHAlign(AlignEnum align) {
		// A null align throws NullPointerException from the switch.
		switch (align) {
			case LEFT:
				label().setHorizontalAlignment(SwingConstants.LEFT);
				break;
			case RIGHT:
				label().setHorizontalAlignment(SwingConstants.RIGHT);
				break;
			default:
				label().setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	public void setVAlign(AlignEnum align) {
		switch (align) {
			case TOP:
				label().setVerticalAlignment(SwingConstants.TOP);
				break;
			case BOTTOM:
				label().setVerticalAlignment(SwingConstants.BOTTOM);
				break;
			default:
				label().setVerticalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * null为透明背景
	 */
	public void setBackground(Color color) {
		label().setBackground(color);
		// Opaque only when a color is given, so null lets whatever lies behind the label show
		// through.
		label().setOpaque(color != null);
		label().repaint();
	}

	/**
	 * 在图片上按绝对坐标放置组件
	 */
	public void add(int x, int y, int width, int height, AbsHComp child) {
		JComponent c = child.getComp();
		// Bounds are relative to the label's top-left corner, not to the image, which alignment
		// may offset.
		c.setBounds(x, y, width, height);
		label().add(c);
		// revalidate and repaint make the new child appear at once.
		label().revalidate();
		label().repaint();
	}
}
