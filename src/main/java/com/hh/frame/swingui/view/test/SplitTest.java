/*
 * Shows a frame with a toolbar, a status bar and a left/right split sp1 whose right side is a
 * top/bottom split sp2, and prints panel heights for calibration. setDefaultSplit fills all three
 * panes with scrolled button panels and sets the divider and height; it runs once at startup and
 * again from the reset button. The update button reads the toolbar input and swaps one pane. sp1,
 * sp2, toolbar and input are static, so the button handlers, setDefaultSplit and printH all share
 * them.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.container.HSplitPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;
import java.awt.EventQueue;

public class SplitTest {
	private static HSplitPanel sp1 = new HSplitPanel();
	/**
	 * Created with false; holds the top and bottom panes on the right side of sp1.
	 */
	private static HSplitPanel sp2 = new HSplitPanel(false);
	
	private static HBarPanel toolbar = null;	//工具栏
	private static TextInput input = null;		//接收板面切换数字
	private static final int defHeight = 600;	//默认总高度
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					HHSwingUi.init(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				HFrame hFrame = new HFrame();
				input = new TextInput("1");//初始化
				
				//工具栏
				toolbar = new HBarPanel();
				toolbar.add(new LabelInput("面板号"));
				toolbar.add(input, 100);
				
				/**更新--替换面板1，2*/
				HButton updateBtn = new HButton("更新") {
					@Override
					public void onClick() {
						// A value of 1 replaces sp1's left pane and 2 replaces sp2's top pane; any
						// other text, such as 3, replaces sp2's bottom pane.
						String num = input.getValue();
						if(num.equals("1")) {
							HPanel panel = new HPanel();
							panel.add(new HButton("sss"));
							sp1.setPanelOne(panel);
						}else if(num.equals("2")) {
							sp2.setPanelOne(genHPanel(new HDivLayout(GridSplitEnum.C9)));
						}else {
							sp2.setPanelTwo(genHPanel(new HDivLayout(GridSplitEnum.C3,GridSplitEnum.C3,GridSplitEnum.C3)));
						}
					}
				};
				toolbar.add(updateBtn);
				
				/**重置--设置成默认值*/
				HButton resetBtn = new HButton("重置") {
					@Override
					public void onClick() {
						// Rebuilds all three panes with the startup sizes and shows the frame
						// again.
						setDefaultSplit(300,800,defHeight);
						hFrame.show();
					}
				};
				// Runs before sp1 becomes the root panel, so the frame first appears with the
				// default panes.
				setDefaultSplit(300,800,defHeight);
				toolbar.add(resetBtn);
				
				//面板
				hFrame.setRootPanel(sp1);						
				
				//工具栏
				hFrame.setToolBar(toolbar);
				
				hFrame.setWindowTitle("分割面板");
				
				//状态栏
				HBarPanel statusPanel = new HBarPanel();
				statusPanel.add(new LabelInput("状态栏"));
				statusPanel.setBorderColor(Color.green);
				hFrame.setStatusBar(statusPanel);
				

				hFrame.show();
				hFrame.maximize();
				
				printH(hFrame);
			}
		});
	}

	/**设置默认总高度，左，右宽度*/
	public static void  setDefaultSplit(int left,int right,int height){
		sp1.setDividerLocation(left);	//设置左右分割面板分割栏位置
		HDivLayout layoutLeft = new HDivLayout(GridSplitEnum.C3);
		layoutLeft.setMaxWidth(left+sp1.getDividerSize());
		sp1.setPanelOne(genHPanel(layoutLeft));//获取左面板
		
		HDivLayout rightL1 = new HDivLayout(GridSplitEnum.C6);
		rightL1.setMaxWidth(right);
		HDivLayout rightL2 =  new HDivLayout(GridSplitEnum.C6);
		rightL2.setMaxWidth(right);
		sp2.setPanelOne(genHPanel(rightL1));		//设置右上面板
		sp2.setPanelTwo(genHPanel(rightL2));		//设置右下面板
		sp2.setSplitWeight(0.3);		//设置上下分割面板比率
		// sp2 is reattached as sp1's right pane on every call, after its own panes and weight are
		// set.
		sp1.setPanelTwo(sp2);
		sp1.setHeight(defHeight);
	}
	
    /**
     * Wraps a panel using the given layout in a red-bordered scroll pane. The panel holds a
     * button, a preset text input and a button, then two more buttons because the loop runs for i
     * = 1 and 2. The local input here shadows the static toolbar input and has no link to the
     * update handler.
     */
    private static HScrollPane genHPanel(HDivLayout layout) {
    	HButton btn1 = new HButton("你好1");
    	TextInput input = new TextInput();
    	input.setValue("你好2");
    	HButton btn3 = new HButton("你好3");

    	HScrollPane scroll = new HScrollPane();
    	HPanel panel = new HPanel(layout);
    	panel.add(btn1,input,btn3);
    	for(int i = 1 ;i<3;i++){
    		panel.add(new HButton("xtingbu"));
    	}
    	scroll.setPanel(panel);
    	scroll.setBorderColor(Color.RED);
    	return scroll;
	}
    
    //打印面板高度信息,供校正
    private static void printH(HFrame hFrame){
    	System.out.println("Toolbar--"+toolbar.getHeight());
    	System.out.println("Total[Sp1]--"+sp1.getHeight());
    	System.out.println("Total[Sp2]--"+sp2.getHeight());
    	System.out.println("Div--"+sp1.getDividerSize()+","+sp2.getDividerSize());
    	System.out.println("Split[Sp1]--"+sp1.getHeightOne()+","+sp1.getHeightTwo());
    	System.out.println("Split[Sp2]--"+sp2.getHeightOne()+","+sp2.getHeightTwo());
    }

}
