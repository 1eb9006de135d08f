/*
 * Launches a maximized frame whose toolbar opens dialogs in two ways: a chain of owned dialogs,
 * and a dialog with no owner. A width-200 dialog owned by the frame owns d1, and d1 in turn owns
 * d2, so the owner chain runs frame, that dialog, d1, d2. Clicking the first button fills d1 with
 * a panel whose own button then fills d2, so each dialog's content is built only when the level
 * above asks for it.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;

import java.awt.Color;

public class HDialogTest {
	public static void main(String[] args) {
		HBarLayout layout = new HBarLayout();
		layout.setAlign(AlignEnum.LEFT);
		HBarPanel toolBar = new HBarPanel(layout);
		HFrame fmain = new HFrame(800);
		HPanel panel = new HPanel();
		// Shown here, before the toolbar and frame are assembled; d1 is then created with it as
		// owner.
		HDialog flag_dig = new HDialog(fmain, 200);

		flag_dig.show();
		HDialog d1 = new HDialog(flag_dig, 800, false);
		d1.setWindowTitle("第一个窗口");
		d1.setIconImage(ImageUtil.getImage("manage.png"));
		HDialog d2 = new HDialog(d1, 640, false);
		d2.setWindowTitle("第二个窗口");
		d2.setIconImage(ImageUtil.getImage("manage.png"));
		d2.setOption();
		HButton btn1 = new HButton("多层模式窗口") {
			@Override
			protected void onClick() {
				// A new panel is built on every click and replaces d1's previous content rather
				// than reusing it.
				d1.setRootPanel(genDialogHPanel(d2));
				d1.show();
			}
		};

		HButton btn2 = new HButton("打开null") {
			@Override
			protected void onClick() {
				// A null owner leaves this dialog unparented; each click creates a separate
				// dialog, and its close button disposes only that instance.
				HDialog d = new HDialog(null, 800, 600, false);
				d.setWindowTitle("无主对话框");
				HPanel p = new HPanel();
				HButton cBtn = new HButton("关闭") {
					@Override
					public void onClick() {
						d.dispose();
					}
				};
				p.add(cBtn);
				d.setRootPanel(p);
				d.show();
			}
		};

		toolBar.add(btn1);
		toolBar.add(btn2);
		panel.add(toolBar);
		fmain.setRootPanel(panel);
		fmain.maximize();
		fmain.show();
	}

	private static HPanel genHPanel(HDivLayout layout) {
		HButton btn1 = new HButton("你好1");
		TextInput input = new TextInput();
		input.setValue("你好2");
		HButton btn3 = new HButton("你好3");
		HPanel panel = new HPanel(layout);
		panel.add(btn1);
		panel.add(input);
		panel.add(btn3);
		panel.setBorderColor(Color.RED);
		return panel;
	}

	/**
	 * The returned panel's button captures d and, on each click, gives d a freshly built
	 * three-component panel before showing it.
	 */
	private static HPanel genDialogHPanel(final HDialog d) {
		TextInput input = new TextInput();
		input.setValue("我是第一个弹出框");
		HButton btn3 = new HButton("再弹出一个") {
			@Override
			protected void onClick() {
				d.setRootPanel(genHPanel(new HDivLayout(GridSplitEnum.C3)));
				d.show();
			}
		};
		HPanel panel = new HPanel(new HDivLayout(GridSplitEnum.C6));
		panel.add(input);
		panel.add(btn3);
		panel.setBorderColor(Color.RED);
		return panel;
	}
}
