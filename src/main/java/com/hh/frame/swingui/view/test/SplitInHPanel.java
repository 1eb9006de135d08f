/*
 * Nests split panes inside titled panels. The frame root is a left/right split at weight 0.5. Its
 * left HPanel holds a button and a top/bottom split of two text inputs, and its right HPanel holds
 * a button and a left/right split of two labels at weight 0.3. Each inner split's component is
 * wrapped in a LastPanel and attached with setLastPanel rather than add.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HSplitPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.ui.HHSwingUi;

public class SplitInHPanel {
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		try {
			// A failed init is only printed; the frame is still built.
			HHSwingUi.init(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		HFrame hframe = new HFrame();
		//创建一个分割面板
		HSplitPanel split = new HSplitPanel();
		split.setSplitWeight(0.5);
		HPanel left = new HPanel();
		left.add(new HButton("按钮"));
		
		//分割面板的第一块设置左边的HPanel
		split.setPanelOne(left);
		
		left.setTitle("左边HPanel");

		//在第一块面板里设置一个上下分割面板
		HSplitPanel subVSplit = new HSplitPanel(false);
		HPanel subTop = new HPanel();
		subTop.add(new TextInput());
		subVSplit.setPanelOne(subTop);
		HPanel subBottom = new HPanel();
		subBottom.add(new TextInput());
		subVSplit.setPanelTwo(subBottom);

		subVSplit.setSplitWeight(0.5);
		
		//在左边HPanel 设置上下分割面板
		LastPanel leftLastPanel = new LastPanel();
		leftLastPanel.set(subVSplit.getComp());
		left.setLastPanel(leftLastPanel);
		
		HPanel right = new HPanel();
		// Created without an argument, so it splits left/right like the outer split, unlike
		// subVSplit, which is built with false.
		HSplitPanel subHSplit = new HSplitPanel();
		subHSplit.setSplitWeight(0.3);
		HPanel subLeft = new HPanel();
		subLeft.add(new LabelInput("ssss"));
		HPanel subRight = new HPanel();
		subRight.add(new LabelInput("aaaaa"));
		subHSplit.setPanelOne(subLeft);
		subHSplit.setPanelTwo(subRight);
		
		right.add(new HButton("按钮"));
		
		LastPanel rightLastPanel = new LastPanel();
		rightLastPanel.set(subHSplit.getComp());
		right.setLastPanel(rightLastPanel);
		split.setPanelTwo(right);

		right.setTitle("右边HPanel");
		
		hframe.setRootPanel(split);
		hframe.show();
	}
}
