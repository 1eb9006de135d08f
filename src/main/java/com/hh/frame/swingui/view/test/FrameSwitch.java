/*
 * Opens a main frame whose toolbar switches a single reused pop-up frame between three freshly
 * built panels and can hide it again. Each switch button sets a new root panel and title, sets a
 * size in two of the three cases, shows the pop-up and re-enables the close button. The close
 * button puts panel 1 back as the root, hides the pop-up and disables itself. The pop-up's close
 * type and icon are set before the main frame is shown.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;

import java.awt.Color;

/**
 * 窗口切换测试
 *
 */
public class FrameSwitch {

	public static void main(String[] args) {

		HFrame fmain = new HFrame();
		HFrame popFrame = new HFrame(640);
		

		HBarPanel toolBar = new HBarPanel();
		// Declared before the switch buttons because their handlers enable it.
		final HButton closeFrameBtn = new HButton() {
			@Override
			protected void onClick() {
				popFrame.setRootPanel( genPanel1());
				popFrame.hide();
				setEnabled(false);
			}
		};
		closeFrameBtn.setIcon(ImageUtil.getImageIcon("close.png"));
		closeFrameBtn.setToolTipText("关闭弹出的窗口");
		closeFrameBtn.setSize(32, 32);

		// Unlike the other two switch buttons, this one calls no setSize.
		HButton btn1 = new HButton("切换到面板1") {
			@Override
			protected void onClick() {
				popFrame.setRootPanel(genPanel1());
				popFrame.setWindowTitle("面板1");
				popFrame.show();
				closeFrameBtn.setEnabled(true);
			}
		};
		HButton btn2 = new HButton("切换到面板2") {
			@Override
			protected void onClick() {
				popFrame.setRootPanel(genPanel2());
				popFrame.setWindowTitle("面板2");
				popFrame.setSize(800, 600);
				popFrame.show();
				closeFrameBtn.setEnabled(true);
			}
		};
		HButton btn3 = new HButton("切换到滚动面板") {
			@Override
			protected void onClick() {
				popFrame.setRootPanel( genScrollPanel());
				popFrame.setWindowTitle("滚动面板");
				popFrame.setSize(640, 480);
				popFrame.show();
				closeFrameBtn.setEnabled(true);
			}
		};
		
		popFrame.setCloseType(false);
		popFrame.setIconImage(ImageUtil.getImage("manage.png"));
		toolBar.add(btn1);
		toolBar.add(btn2);
		toolBar.add(btn3);
		toolBar.add(closeFrameBtn);
		fmain.setToolBar(toolBar);
		fmain.show();


	}

	private static HPanel genPanel1() {

		HButton btn1 = new HButton("你好1");
		TextInput input = new TextInput();
		input.setValue("你好2");
		HButton btn3 = new HButton("你好3");
		HPanel panel = new HPanel(new HDivLayout(GridSplitEnum.C3));
		panel.add(btn1);
		panel.add(input);
		panel.add(btn3);
		panel.setBorderColor(Color.RED);
		return panel;

	}

	private static HPanel genPanel2() {
		HPanel panel = new HPanel(new HDivLayout(GridSplitEnum.C4, GridSplitEnum.C4));
		for (int i = 0; i < 10; i++) {
			panel.add(new HButton("你好" + i));
		}
		panel.setBorderColor(Color.GREEN);
		return panel;
	}

	/**
	 * Adds 100 text inputs, from name0/你好0 to name99/你好99, in a layout capped at 400 wide. The
	 * panel is placed in a scroll pane so content taller than the frame can scroll.
	 */
	private static HScrollPane genScrollPanel() {
		HDivLayout layout = new HDivLayout(GridSplitEnum.C3);
		layout.setMaxWidth(400);
		HPanel panel = new HPanel(layout);
		HScrollPane scroll = new HScrollPane();
		for (int i = 0; i < 100; i++) {
			panel.add(new TextInput("name" + i, "你好" + i));
		}
		scroll.setPanel(panel);
		scroll.setBorderColor(Color.GREEN);
		return scroll;
	}

}
