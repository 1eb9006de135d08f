/*
 * Demonstrates a tab pane driven by a toolbar. ADD appends a tab with a generated panel, and the
 * replace button swaps the panel of the tab whose key is typed in the input. The static count is
 * used for both the tab key and the title suffix, so keys run K0, K1, K2 in order. The toolbar is
 * the head of a LastPanel that holds the tab pane, and that LastPanel is the main panel's last
 * panel.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HTabPane;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

public class TabPanelTest {

	/**
	 * Only the add handler changes it, incrementing after each tab so the next key is one higher.
	 */
	static int count = 0;
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					HHSwingUi.init();				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				HFrame mFrame = new HFrame(800);
				HTabPane tabPane = new HTabPane();
				String num = "NUM";
				
				//工具栏
				HBarLayout barLayout = new HBarLayout();
				barLayout.setAlign(AlignEnum.LEFT);
				HBarPanel tbar = new HBarPanel(barLayout);
				
				//添加按钮
				HButton addBtn = new HButton("ADD" ) {
					@Override
					public void onClick() {
						// With count 0 this adds key K0 and a title of random RandomUtil text
						// drawn from the letters qwertyui, followed by _0.
						tabPane.addPanel("K" +count, RandomUtil.getStr("qwertyui".toCharArray(), 1, 6) +"_"+ count, genPanel());
						count ++;
					}
				};
				tbar.add(addBtn);
				
				tbar.add(new LabelInput("序号"));
				// Defaults to K0, the key of the first tab ADD creates.
				TextInput numInput = new TextInput(num, "K0");
				tbar.add(numInput);
				//替代面板
				HButton setBtn = new HButton("替代") {
					@Override
					public void onClick() {
						// The typed value is passed as both the key and the title argument.
						tabPane.setPanel(numInput.getValue(),numInput.getValue(), genPanel());
					}
				};
				tbar.add(setBtn);
				
	
				//添加按钮
				for (int i = 0; i < 15; i++) {
					String name = "按钮按钮" + (i+1);
					// Each iteration has its own name variable, so every button's handler prints
					// its own label.
					HButton hButton = new HButton(name) {
						@Override
						public void onClick() {
							System.out.println("点击了: " + name);
						} 
					};
					hButton.getComp().setName(name);
					tbar.add(hButton);
				}
				
				tabPane.setBorderColor(Color.MAGENTA);//设置边框颜色
				
				LastPanel lastPanel = new LastPanel(true);
				lastPanel.set(tabPane.getComp());//存入tabPanel
				lastPanel.setHead(tbar.getComp());// 存入工具栏
				
				//状态栏
				HBarPanel hpane=new HBarPanel();
				hpane.add(new LabelInput("状态栏"));
				mFrame.setStatusBar(hpane);
				
				HPanel mainPanel = new HPanel();
				mainPanel.setLastPanel(lastPanel);//存入tablastPanel
				
				mFrame.setRootPanel(mainPanel);
				mFrame.show();
	 			mFrame.maximize();  
			}
		});
	}
	
	
	private static HPanel genPanel() {
		HDivLayout layout = new HDivLayout(GridSplitEnum.C6);
		layout.setMaxWidth(800);
		HPanel p = new HPanel(layout);
		// The bound RandomUtil.getInt(5, 10) is evaluated again on every pass, so no single draw
		// fixes how many components are added. Even indices add a button and odd ones a text
		// input, e.g. button 0, input 1, button 2.
		for (int i = 0; i < RandomUtil.getInt(5, 10); i++) {
			if (i%2==0) {
				p.add(new HButton("按钮" + i));
			} else {
				p.add(new TextInput("输入" + i));
			}
		}
		JTextArea area = new JTextArea();
		area.setBorder(BorderFactory.createLineBorder(Color.GREEN));
		LastPanel lastPanel = new LastPanel(false);
		lastPanel.set(area);
		p.setLastPanel(lastPanel);
		return p;
	}
	
}
