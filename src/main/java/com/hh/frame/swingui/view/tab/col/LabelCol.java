/*
 * Read-only text column whose renderer can carry fixed background and foreground colors; editing
 * is turned off in the constructor.
 */
package com.hh.frame.swingui.view.tab.col;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * 只读的标签列,如属性表格的属性名
 */
public class LabelCol extends DataCol {
	private Color background;
	private Color foreground;

	public LabelCol(String name, String text) {
		super(name, text);
		setCellEditable(false);
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	@Override
	public TableCellRenderer newColRender() {
		// The colors are copied when this renderer is made, so setBackground and setForeground
		// must be called before newColRender runs.
		DefaultTableCellRenderer render = (DefaultTableCellRenderer) super.newColRender();
		// 未选中时的颜色
		render.setBackground(background);
		render.setForeground(foreground);
		return render;
	}
}
