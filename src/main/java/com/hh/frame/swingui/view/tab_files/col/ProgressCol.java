/*
 * Column whose cells are drawn and edited as progress bars; each call creates a new
 * ProgressColRender or ProgressColEditor.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ProgressCol extends AbsCol
{
	public ProgressCol(String name, String text)
	{
		super(name, text);
	}
	
	@Override
	public TableCellEditor newColEditor()
	{
		return new ProgressColEditor();
	}
	
	@Override
	public TableCellRenderer newColRender()
	{
		return new ProgressColRender();
	}
}
