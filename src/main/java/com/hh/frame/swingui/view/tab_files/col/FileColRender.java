/*
 * Draws a file-name cell as a single reused label carrying the name and an icon. It picks folder
 * or file the same way FileColEditor does: the fileIsDir value from the old row if present, else
 * from the current row, else a child-file lookup through IFile. Any failure is treated as a plain
 * file.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.util.FileIconUtil;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;

public class FileColRender implements TableCellRenderer
{
	/**
	 * One label serves every cell; its icon and text are set again on each call, so nothing from
	 * an earlier row remains.
	 */
	private final JLabel label;
	private final IFile iFile;
	private final FileCol col;
	public FileColRender(FileCol fileCol)
	{
		label = new JLabel();
		this.iFile = fileCol.getIFile();
		this.col = fileCol;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A null cell value throws here, before the try block.
		String fileName = value.toString();
		boolean isDir;
		try
		{
			HTabRowBean rowData = col.getTab().getRowBean(row);
			String isDirStr = "";
			// The old row is preferred because after a rename the current row holds only the name.
			if (rowData.getOldRow() != null)
				isDirStr = rowData.getOldRow().get(FileTablebHeader.fileIsDir.name());
			else
				isDirStr = rowData.getCurrRow().get(FileTablebHeader.fileIsDir.name());
			if (!StringUtils.isBlank(isDirStr))
				isDir = Boolean.valueOf(isDirStr);
			else
			{
				BaseFile f = iFile.getChildFile(fileName);
				isDir = f.isDir();
			}
		}
		catch (Exception e)
		{
			isDir = false;
		}
		
		if (isDir)
			label.setIcon(FileIconUtil.getDirIcon());
		else
			label.setIcon(FileIconUtil.getIcon(fileName));
		
		label.setText(fileName);
		return label;
	}
}
