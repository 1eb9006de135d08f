/*
 * Cell editor that shows the cell value in a progress bar with a maximum of 100. When editing ends
 * it gives back the same text, so editing never changes the value.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.swingui.view.input.ProgressBarInput;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ProgressColEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = -9003509036616076286L;
	private String v = null;
	
	/**
	 * 编辑结束时执行
	 */
	@Override
	public String getCellEditorValue()
	{
		return v;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		ProgressBarInput input = new ProgressBarInput();
		input.setMaximum(100);
		input.setValue(value.toString());
		
		// Stored unchanged, so getCellEditorValue returns exactly the text the cell already had.
		this.v = value.toString();
		return input.getComp();
	}
}
