/*
 * Wraps a JButton whose action listener calls onClick on every click; subclasses override onClick,
 * and addActionListener adds more listeners beside it.
 */
package com.hh.frame.swingui.view.ctrl;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * 按钮，每次点击调用onClick()
 */
public class HButton extends AbsHComp {

	public HButton() {
		this(null, null);
	}

	public HButton(String text) {
		this(null, text);
	}

	public HButton(String id, String text) {
		setId(id);
		JButton button = new JButton(text);
		button.addActionListener(e -> onClick());
		comp = button;
	}

	@Override
	public JButton getComp() {
		return (JButton) comp;
	}

	/**
	 * 点击事件，默认不做任何事
	 */
	protected void onClick() {
	}

	public void setText(String text) {
		getComp().setText(text);
	}

	/**
	 * 可在后台线程中调用
	 */
	public void setEnabled(boolean enabled) {
		// Runs at once on the event thread and is otherwise queued there, so a call from a worker
		// thread takes effect later, possibly after this method returns.
		if (SwingUtilities.isEventDispatchThread()) {
			getComp().setEnabled(enabled);
		} else {
			SwingUtilities.invokeLater(() -> getComp().setEnabled(enabled));
		}
	}

	public void setIcon(Icon icon) {
		getComp().setIcon(icon);
	}

	public void setToolTipText(String text) {
		getComp().setToolTipText(text);
	}

	/**
	 * 固定按钮大小
	 */
	public void setSize(int width, int height) {
		// Only the preferred size is set, so layouts that honor preferred size use it while
		// stretching layouts may still resize the button.
		getComp().setPreferredSize(new Dimension(width, height));
	}

	public void addActionListener(ActionListener l) {
		getComp().addActionListener(l);
	}
}
