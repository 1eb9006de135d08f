/*
 * Renders a cell as one shared percent progress bar from 0 to 100, parsing the value as a number
 * and cutting off any fraction.
 */
package com.hh.frame.swingui.view.tab_files.col;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 进度条(0-100),值可以是整数或小数,null或无法解析为0
 */
public class ProgressColRender implements TableCellRenderer
{
	private final JProgressBar bar = new JProgressBar(0, 100);
	
	public ProgressColRender()
	{
		bar.setStringPainted(true);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		int v = 0;
		try
		{
			// Null becomes "null" and fails to parse, giving 0; 45.9 becomes 45.
			v = (int) Double.parseDouble(String.valueOf(value).trim());
		}
		catch (NumberFormatException e)
		{
			v = 0;
		}
		bar.setValue(v);
		// Uses the bar's own value, which the bar clamps to 0..100, so 150 shows 100%.
		bar.setString(bar.getValue() + "%");
		return bar;
	}
}
