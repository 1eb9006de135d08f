/*
 * Column for "true"/"false"/null strings, edited with a centered checkbox through
 * DefaultCellEditor. The renderer reuses one checkbox and one label and, per cell, chooses the
 * null icon, a true/false icon or the checkbox, then sets the tooltip and the selection-aware
 * background.
 */
package com.hh.frame.swingui.view.tab.col.bool;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;


import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 布尔列,值为"true"/"false"/null。没有图标时显示复选框,有图标时显示图标。
 * enableNull为false时null按false显示,为true时显示null图标或空白。
 */
public class BoolCol extends AbsCol {
	private boolean enableNull = false;
	private Icon trueIcon;
	private Icon falseIcon;
	private Icon nullIcon;
	private String trueTip;
	private String falseTip;

	public BoolCol(String name, String text) {
		super(name, text);
	}

	public void setEnableNull(boolean enableNull) {
		this.enableNull = enableNull;
	}

	public void setTrueRenderIcon(Icon icon) {
		this.trueIcon = icon;
	}

	public void setFalseRenderIcon(Icon icon) {
		this.falseIcon = icon;
	}

	public void setNullRenderIcon(Icon icon) {
		this.nullIcon = icon;
	}

	public void setTrueTip(String trueTip) {
		this.trueTip = trueTip;
	}

	public void setFalseTip(String falseTip) {
		this.falseTip = falseTip;
	}

	@Override
	public TableCellEditor newColEditor() {
		// 单击切换,存为"true"/"false"
		JCheckBox box = new JCheckBox();
		box.setHorizontalAlignment(SwingConstants.CENTER);
		return new DefaultCellEditor(box);
	}

	@Override
	public TableCellRenderer newColRender() {
		JCheckBox box = new JCheckBox();
		box.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		return (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) -> {
			// String.valueOf turns null into "null", which parses as false; "TRUE" gives true and
			// "yes" gives false. Only a null value with enableNull on yields null.
			Boolean b = value == null && enableNull ? null : Boolean.valueOf(String.valueOf(value));
			JComponent c;
			if (b == null) {
				// nullIcon may be null, which leaves the cell blank.
				label.setIcon(nullIcon);
				c = label;
			} else if (trueIcon != null || falseIcon != null) {
				label.setIcon(b ? trueIcon : falseIcon);
				c = label;
			} else {
				box.setSelected(b);
				c = box;
			}
			// A null value gets no tooltip.
			c.setToolTipText(b == null ? null : b ? trueTip : falseTip);
			// The components are made opaque so the background set next is painted.
			c.setOpaque(true);
			c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return c;
		};
	}
}
