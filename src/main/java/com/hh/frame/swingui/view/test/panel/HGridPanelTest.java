/*
 * Builds a demo window of four grid-layout panels plus a bar of buttons that swap, restore, hide
 * and recolor images in the last grid. Grid cells are addressed by 1-based index through setComp,
 * and imgPanel is static so the anonymous handlers share it. The image carrying IMG_ID is the one
 * the Hide button finds with getHComp, so the swap and restore handlers put that id back on
 * whatever image they place in cell 3.
 */
package com.hh.frame.swingui.view.test.panel;

import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;

import javax.swing.ImageIcon;

// 网格布局JPanel
public class HGridPanelTest {
	// 字典，由数字和简单的字符组成
	private static char[] dict = "1234567890qwertyuio你好".toCharArray();
	/**
	 * Loaded once when the class initializes; cells 1 to 3 use indexes 0 to 2, and index 3 is the
	 * swap image.
	 */
	private static ImageIcon[] icons = { ImageUtil.getImageIcon("about1.jpg"), ImageUtil.getImageIcon("about2.jpg"),
			ImageUtil.getImageIcon("about3.jpg"), ImageUtil.getImageIcon("about4.jpg") };
	private static HGridPanel imgPanel;
	/**
	 * The Hide button looks up the component with this id, so whichever image carries it is the
	 * one toggled.
	 */
	private static final String IMG_ID = "myid";

	// 测试用Main
	public static void main(String[] args) {
		try {
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建界面
		HFrame hFrame = new HFrame(800,HFrame.fromW2H(800)+160);
		hFrame.setWindowTitle("HGridPanel的相关测试");
		// 普通的1*2网格布局
		HGridPanel normalPanel = new HGridPanel(new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C2));
		// Fills the panel with one random input per column reported by getColNum.
		addInput(normalPanel);
		normalPanel.setBorderColor(Color.GREEN);

		// 上下左右的内间距是自定义的
		HGridLayout gridLayout = new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2);
		gridLayout.setLeftWidth(100);
		gridLayout.setRightWidth(30);
		gridLayout.setTopHeight(10);
		gridLayout.setBottomHeight(30);
		// 上下左右可以根据具体面板分别设置间隙
		gridLayout.setxGap(20);
		HGridPanel borderPanel = new HGridPanel(gridLayout);
		// Cells are numbered from 1; five components go into this grid.
		borderPanel.setComp(1, new TextInput(null, "内上边距10"));
		borderPanel.setComp(2, new TextInput(null, "内下边距30"));
		borderPanel.setComp(3, new TextInput(null, "内左边距100"));
		borderPanel.setComp(4, new TextInput(null, "内右边距30"));
		borderPanel.setComp(5, new TextInput(null, "行间距20"));
		borderPanel.setTitle("内边距自定义");

		// 中间空的，最右边是HPanel
		HGridPanel special = new HGridPanel(new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C2));
		special.setTitle("中间空的，最右边是HPanel");
		// 第一个放一个按钮
		special.setComp(1, new HButton("按钮"));
		/// 最后面放一个HPanel,分4列
		HPanel hPanel = new HPanel(new HDivLayout(GridSplitEnum.C4));
		// Five random inputs are placed in a four-column div layout.
		for (int i = 0; i < 5; i++) {
			TextInput text = new TextInput();
			text.setValue(RandomUtil.getStr(dict, 20));
			hPanel.add(text);
		}
		// Filling only cells 1 and 3 leaves cell 2 empty, as the title describes.
		special.setComp(3, hPanel);

		// 4*1的网格布局，第3个是图片
		imgPanel = new HGridPanel(new HGridLayout(GridSplitEnum.C4,GridSplitEnum.C4));
		HImage img3 = new HImage(icons[2]);
		// Only the third image gets the id that the Hide button looks up.
		img3.setId(IMG_ID);
		imgPanel.setComp(1, new HImage(icons[0]));
		imgPanel.setComp(2, new HImage(icons[1]));
		// 第3个放置了ID
		imgPanel.setComp(3, img3);

		HBarPanel btnPanel = new HBarPanel();
		HButton btn = new HButton("换图") {
			// 换图测试
			private int count = 0;

			@Override
			public void onClick() {
				HImage image = new HImage(icons[3]);
				// Trace: clicks 1 and 2 put an id-less image in cells 1 and 2; click 3 hits count
				// % 3 == 0, so count becomes 3 and the id image goes into cell 3; click 4 gives 4
				// % 3 = 1 and the cycle repeats, so count stays within 1 to 3.
				count++;
				// 每三次换成一张带id的图片
				if (count % 3 == 0) {
					count = 3;
					image.setId(IMG_ID);
				} else {
					count = count % 3;
				}
				imgPanel.setComp(count, image);
			}

		};

		HButton backBtn = new HButton("恢复") {

			@Override
			public void onClick() {
				// 重新增加原来的图片
				HImage img3 = new HImage(icons[2]);
				img3.setId(IMG_ID);
				imgPanel.setComp(1, new HImage(icons[0]));
				imgPanel.setComp(2, new HImage(icons[1]));
				imgPanel.setComp(3, img3);
			}

		};

		HButton hideBtn = new HButton("隐藏") {
			private int c = 0;

			@Override
			public void onClick() {
				// 获取id的图片并且进行隐藏显示测试
				AbsHComp hComp = imgPanel.getHComp(IMG_ID);
				// Even clicks hide and odd clicks show, and the button text flips to name the next
				// action.
				if (c % 2 == 0) {
					// 隐藏
					imgPanel.hide(hComp);
					setText("显示");
				} else {
					// 重新显示出来
					imgPanel.show(hComp);
					setText("隐藏");
				}
				c++;

			}

		};

		HButton colorBtn = new HButton("换色") {
			private int c = 0;

			@Override
			public void onClick() {
				// c % 4 cycles 0 → null background, 1 → blue, 2 → green, 3 → red; the first click
				// sets null.
				if (c % 4 == 1) {
					imgPanel.setBackground(Color.BLUE);
				} else if (c % 4 == 2) {
					imgPanel.setBackground(Color.GREEN);
				}else if (c % 4 == 3) {
					imgPanel.setBackground(Color.RED);
				}else {
					imgPanel.setBackground(null);
				}
				c++;
			}

		};

		btnPanel.add(btn);
		btnPanel.add(backBtn);
		btnPanel.add(hideBtn);
		btnPanel.add(colorBtn);

		// 排版
		HPanel rootPanel = (HPanel) hFrame.getRootPanel();
		rootPanel.add(normalPanel);
		rootPanel.add(borderPanel);
		rootPanel.add(special);
		rootPanel.add(imgPanel);
		rootPanel.add(btnPanel);

		hFrame.setTitle("测试GridLayout");

		// 显示界面
		hFrame.show();
	}

	// 添加输入框
	private static void addInput(HGridPanel p) {
		// 获取指定网格的大小
		int size = p.getColNum();
		// Cells 1 to size are filled, matching the 1-based index setComp takes.
		for (int i = 0; i < size; i++) {
			TextInput text = new TextInput();
			text.setValue(RandomUtil.getStr(dict, 20));
			p.setComp(i + 1, text);
		}
	}

}
