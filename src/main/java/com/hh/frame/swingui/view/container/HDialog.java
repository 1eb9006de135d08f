/*
 * Dialog wrapper around a JDialog whose close button calls the overridable closeEvent instead of
 * closing directly. Constructors that take only a width derive the height by the golden ratio and
 * mark the size as not explicit, so beforeFirstShow may grow the height to fit the content. Any
 * explicit size, including a later setSize, keeps the height fixed.
 */
package com.hh.frame.swingui.view.container;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * 对话框，owner可为null；不指定时为模态。模态只挡住owner所在的窗口链，
 * 所以别的窗口(如无owner的PopPaneUtil消息框)仍可点击
 */
public class HDialog extends HWindow {
	private static final int DEF_WIDTH = 800;
	private final JDialog dialog;
	/** 是否明确给了高度 */
	private boolean sized;

	public HDialog() {
		this(null, DEF_WIDTH, HFrame.fromW2H(DEF_WIDTH), true);
		// The delegated constructor sets sized to true, so it has to be cleared afterwards.
		sized = false;
	}

	public HDialog(int w, int h) {
		this(null, w, h, true);
	}

	public HDialog(HWindow owner, int w) {
		this(owner, w, true);
	}

	public HDialog(HWindow owner, int w, boolean modal) {
		this(owner, w, HFrame.fromW2H(w), modal);
		sized = false;
	}

	public HDialog(HWindow owner, int w, int h) {
		this(owner, w, h, true);
	}

	public HDialog(HWindow owner, int w, int h, boolean modal) {
		dialog = new JDialog(owner == null ? null : owner.getWindow(),
				modal ? Dialog.ModalityType.DOCUMENT_MODAL : Dialog.ModalityType.MODELESS);
		// With DO_NOTHING_ON_CLOSE the close button does only what closeEvent does, so an override
		// can keep the dialog open.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeEvent();
			}
		});
		dialog.setSize(w, h);
		sized = true;
		initWindow(dialog);
	}

	@Override
	public JDialog getWindow() {
		return dialog;
	}

	/**
	 * 点击窗口关闭按钮时调用，默认隐藏
	 */
	protected void closeEvent() {
		hide();
	}

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		// Set after super.setSize, so beforeFirstShow will not grow the height.
		sized = true;
	}

	/** 不可改变大小的选项对话框 */
	public void setOption() {
		dialog.setResizable(false);
	}

	/** 只给了宽度时，内容更高则加高 */
	@Override
	void beforeFirstShow() {
		if (!sized) {
			// Width 800 gives a height of 494. Content that prefers 600 grows the dialog to
			// 800x600, while content that prefers 300 keeps 494.
			int ph = dialog.getPreferredSize().height;
			Dimension d = dialog.getSize();
			if (ph > d.height) dialog.setSize(d.width, ph);
		}
	}
}
