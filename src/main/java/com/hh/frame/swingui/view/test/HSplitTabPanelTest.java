/*
 * Opens a 1024-wide frame whose head bar holds one button and whose body is a split tab panel
 * bound to that frame. Each click adds a tab holding a text area that shows a generated name, then
 * selects that tab by the same id.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.GenDataUtil;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HSplitTabPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;

public class HSplitTabPanelTest {
	public static void main(String[] args) throws Exception {
		HHSwingUi.init();
		HFrame frame = new HFrame(1024);
		final HSplitTabPanel splitTabPanel = new HSplitTabPanel(frame);
		HPanel panel = new HPanel();
		
		HBarLayout layout = new HBarLayout();
		layout.setAlign(AlignEnum.LEFT);
		HBarPanel barPanel = new HBarPanel(layout);
		barPanel.add(new HButton("添加tab") {
			
			@Override
			protected void onClick() {
				// The id is the click time in milliseconds, so two clicks within the same
				// millisecond produce the same id.
				String id = System.currentTimeMillis()+"";
				String name = GenDataUtil.getName();
				HPanel tabPanel = new HPanel();
				TextAreaInput textAreaInput = new TextAreaInput();
				textAreaInput.setValue(name);
				tabPanel.add(textAreaInput);
				splitTabPanel.addPanel(id, name, tabPanel);
				splitTabPanel.selectPanel(id);
			}
		});
		
		LastPanel lastPanel = new LastPanel();
		lastPanel.setHead(barPanel.getComp());
		// The bar sits in the head, and the tab panel fills the rest of the area.
		lastPanel.set(splitTabPanel.getComp());
		panel.setLastPanel(lastPanel);
		frame.setRootPanel(panel);
		frame.show();
	}

}
