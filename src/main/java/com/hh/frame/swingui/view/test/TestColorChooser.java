/*
 * Shows two titled bars for testing colour pickers. The first has a ColorChooserInput starting at
 * red, plus buttons that show its value and set it from typed text. The second has a
 * ColorChooserButton starting at blue whose cancel and OK hooks pop up a message. Everything is
 * built on the main thread after the look-and-feel init.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.ColorChooserButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.ColorChooserInput;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;

import org.apache.commons.lang3.StringUtils;

public class TestColorChooser {
	public static void main(String[] args) {
		try {
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HFrame frame = new HFrame();
		HPanel panel = new HPanel();
		frame.setRootPanel(panel);
		
		ColorChooserInput input = new ColorChooserInput("选取颜色",Color.red);
		HButton button = new HButton("查看颜色代码") {
			@Override
			protected void onClick() {
				PopPaneUtil.info(input.getValue());
			}
		};
		
		HButton button2 = new HButton("设置颜色代码") {
			@Override
			protected void onClick() {
				String msg = PopPaneUtil.input(null, "请输入颜色代码，如：#1F5F7E");
				// StringUtils.isBlank treats null, empty and whitespace-only text alike, so a
				// cancelled or empty prompt leaves the colour unchanged.
				if(StringUtils.isBlank(msg)) {
					return;
				}
				input.setValue(msg);
			}
		};
		
		HBarPanel barPanel = new HBarPanel();
		barPanel.add(input,button,button2);
		barPanel.setTitle("ColorChooserInput测试");
		
		ColorChooserButton chooserButton = new ColorChooserButton("测试选取颜色") {
			// Both overrides call super first so the base handling runs before the message
			// appears.
			protected void onChooseColorCancel() {
				super.onChooseColorCancel();
				PopPaneUtil.info("取消了选择");
			}
			protected void onChooseColorOk(Color color) {
				super.onChooseColorOk(color);
				PopPaneUtil.info("用户选择了颜色"+ color.toString());
			}
		};
		chooserButton.setInitColor(Color.blue); // 初始化颜色
		
		HBarPanel barPanel2 = new HBarPanel();
		barPanel2.add(chooserButton);
		barPanel2.setTitle("ColorChooserButton测试");
		
		// Both bars go into the root panel in one add call, first the input bar and then the
		// button bar.
		panel.add(barPanel,barPanel2);
		frame.show();
	}
}
