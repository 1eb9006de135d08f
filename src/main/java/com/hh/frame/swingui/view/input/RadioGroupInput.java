/*
 * Puts radio buttons into one ButtonGroup, so at most one is selected, and reports the selected
 * button's name as the value. Buttons go either into a private left-aligned flow panel or into a
 * caller's HPanel. Listeners registered through addItemListener are kept in a list so that buttons
 * added later receive them too. Every button also calls the stateChange hook on both select and
 * deselect.
 */
package com.hh.frame.swingui.view.input;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HPanel;

/**
 * 单选组，值为选中按钮的key(JRadioButton的name)，未选中为null
 */
public class RadioGroupInput extends AbsInput {
	private HPanel panel;
	private ButtonGroup group = new ButtonGroup();
	private List<JRadioButton> buttons = new ArrayList<>();
	private List<ItemListener> listeners = new ArrayList<>();

	/**
	 * 按钮放在自带的一行里
	 */
	public RadioGroupInput(String id) {
		super(id);
		// Without an HPanel, add puts each button directly into this transparent FlowLayout panel.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.setOpaque(false);
		comp = p;
	}

	/**
	 * 按钮加到panel中，由panel的布局排列
	 */
	public RadioGroupInput(String id, HPanel panel) {
		super(id);
		this.panel = panel;
		// comp here is the HPanel's own component, and add goes through panel.add rather than
		// comp.add.
		comp = panel.getComp();
	}

	public void add(String key, String label) {
		JRadioButton rb = new JRadioButton(label);
		// The key is stored as the component name, and getValue and setSelected match on it. With
		// duplicate keys, getValue returns the first selected match, while setSelected selects
		// each match in turn, so the group keeps only the last one selected.
		rb.setName(key);
		rb.setOpaque(false);
		rb.addItemListener(e -> stateChange(e));
		// Replays listeners registered earlier, so a button added after addItemListener still
		// notifies them.
		for (ItemListener l : listeners) {
			rb.addItemListener(l);
		}
		group.add(rb);
		buttons.add(rb);
		if (panel != null) {
			// HPanel.add takes AbsHComp objects, so the button is wrapped in an anonymous one
			// whose comp is the button.
			panel.add(new AbsHComp() {
				{
					comp = rb;
				}
			});
		} else {
			comp.add(rb);
		}
	}

	public void setSelected(String key) {
		for (JRadioButton rb : buttons) {
			// A key that matches no button, including null, selects nothing and leaves the current
			// selection as it is.
			if (rb.getName().equals(key)) {
				rb.setSelected(true);
			}
		}
	}

	public void ClearSelected() {
		group.clearSelection();
	}

	@Override
	public String getValue() {
		for (JRadioButton rb : buttons) {
			if (rb.isSelected()) return rb.getName();
		}
		return null;
	}

	/**
	 * 同setSelected，null为清空选择
	 */
	@Override
	public void setValue(String key) {
		if (key == null) {
			ClearSelected();
		} else {
			setSelected(key);
		}
	}

	/**
	 * 监听加到已有的和以后添加的每个按钮上
	 */
	public void addItemListener(ItemListener l) {
		// The listener is stored for future buttons and attached to the existing ones. Adding the
		// same listener twice makes it fire twice per event.
		listeners.add(l);
		for (JRadioButton rb : buttons) {
			rb.addItemListener(l);
		}
	}

	public void setTitle(String title) {
		if (panel != null) {
			panel.setTitle(title);
		} else {
			comp.setBorder(BorderFactory.createTitledBorder(title));
		}
	}

	/**
	 * 每个按钮的选中和取消选中事件都会调用
	 */
	protected void stateChange(ItemEvent e) {
	}
}
