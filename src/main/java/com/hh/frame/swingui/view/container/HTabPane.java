/*
 * Wraps a JTabbedPane and keeps a parallel list of ids so tabs are found by id rather than index;
 * adds append to both and closes remove the same index from both, keeping list and tab indexes
 * aligned. Closable tabs get a header with a label and a close button, which asks onBeforeClose
 * and then calls closeTabPanel. That removes the tab, calls onClose, and then reports the newly
 * selected tab through onTabChange, while the closing flag hides the change events the removal
 * itself fires.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * 标签页面板，标签按添加顺序排列，以id区分
 */
public class HTabPane extends AbsHComp {
	private final JTabbedPane tabs = new JTabbedPane();
	/** 与标签顺序一致的id */
	private final List<String> ids = new ArrayList<>();
	/** 可关闭标签的标题组件 */
	private final Map<String, JLabel> headers = new HashMap<>();
	private boolean closing = false;

	public HTabPane() {
		tabs.addChangeListener(e -> {
			int i = tabs.getSelectedIndex();
			if (!closing && i >= 0 && i < ids.size()) onTabChange(ids.get(i));
		});
		comp = tabs;
	}

	@Override
	public JTabbedPane getComp() {
		return tabs;
	}

	public void addPanel(String id, String title, AbsHComp panel) {
		addPanel(id, title, panel.getComp(), false);
	}

	/**
	 * @param closable 标签头带关闭按钮
	 */
	public void addPanel(String id, String title, JComponent c, boolean closable) {
		// Added before addTab so the change event fired when the first tab is auto-selected
		// already finds its id.
		ids.add(id);
		tabs.addTab(title, c);
		if (closable) {
			JPanel head = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			head.setOpaque(false);
			JLabel label = new JLabel(title);
			JButton close = new JButton("×");
			close.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 2));
			close.setContentAreaFilled(false);
			close.setFocusable(false);
			close.addActionListener(e -> {
				if (onBeforeClose(id)) closeTabPanel(id);
			});
			head.add(label);
			head.add(close);
			headers.put(id, label);
			// The new tab is the last one, so its index is count minus one.
			tabs.setTabComponentAt(tabs.getTabCount() - 1, head);
		}
	}

	/**
	 * 替换标签id的标题和内容，id不存在时添加
	 */
	public void setPanel(String id, String title, AbsHComp panel) {
		// With duplicate ids only the first matching tab is found.
		int i = ids.indexOf(id);
		if (i < 0) {
			addPanel(id, title, panel);
			return;
		}
		tabs.setComponentAt(i, panel.getComp());
		// Goes through updateTabName so a closable tab's header label changes as well.
		updateTabName(id, title);
	}

	public void selectPanel(String id) {
		int i = ids.indexOf(id);
		if (i >= 0) tabs.setSelectedIndex(i);
	}

	public void closeTabPanel(String id) {
		int i = ids.indexOf(id);
		if (i < 0) return;
		// Change events fired by removeTabAt are ignored while this is set, so listeners get one
		// onTabChange after onClose instead of one before it.
		closing = true;
		try {
			ids.remove(i);
			headers.remove(id);
			tabs.removeTabAt(i);
		} finally {
			closing = false;
		}
		onClose(id);
		// Swing has already picked a new selection, or -1 when no tab is left, in which case
		// onTabChange is not called.
		int sel = tabs.getSelectedIndex();
		if (sel >= 0 && sel < ids.size()) onTabChange(ids.get(sel));
	}

	public void updateTabName(String id, String title) {
		int i = ids.indexOf(id);
		if (i < 0) return;
		tabs.setTitleAt(i, title);
		JLabel l = headers.get(id);
		if (l != null) l.setText(title);
	}

	public void setBorderColor(Color color) {
		tabs.setBorder(BorderFactory.createLineBorder(color));
	}

	/** 选中的标签改变后调用 */
	public void onTabChange(String id) {
	}

	/** 点击关闭按钮时调用，返回false不关闭 */
	protected boolean onBeforeClose(String id) {
		// By default every close proceeds.
		return true;
	}

	/** 标签关闭后调用 */
	protected void onClose(String id) {
	}
}
