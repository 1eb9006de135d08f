/*
 * Text column whose editor is a plain text field and whose renderer is aligned by the column's
 * horizontal alignment. The editor remembers the cell's value when editing starts, so committing
 * an untouched null cell returns null instead of "".
 */
package com.hh.frame.swingui.view.tab.col;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 文本列,null显示为空
 */
public class DataCol extends AbsCol {

	public DataCol(String name, String text) {
		super(name, text);
	}

	@Override
	public TableCellEditor newColEditor() {
		return new DefaultCellEditor(new JTextField()) {
			private static final long serialVersionUID = 1L;
			private Object old;

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				// Set each time editing starts, so getCellEditorValue always compares against the
				// current cell's starting value.
				old = value;
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}

			@Override
			public Object getCellEditorValue() {
				// 没有改动的null单元格不变成""
				Object v = super.getCellEditorValue();
				// Example: old null and text "" gives null; old "" and text "" stays "".
				return old == null && "".equals(v) ? null : v;
			}
		};
	}

	@Override
	public TableCellRenderer newColRender() {
		DefaultTableCellRenderer render = new DefaultTableCellRenderer();
		render.setHorizontalAlignment(getSwingAlign());
		return render;
	}
}
