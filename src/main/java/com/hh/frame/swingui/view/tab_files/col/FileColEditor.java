/*
 * Edits a file-name cell by showing the file's icon beside a text input, and renames the file
 * through IFile when focus leaves the input. The icon comes from the row's fileIsDir value, taken
 * from the old row if there is one and else from the current row. If that value is blank, the
 * editor asks IFile for the child file. A successful rename marks the row UPDATE, puts the new
 * name in its current row and stops editing with that name. A failed rename shows an error and
 * cancels editing.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.RowStatus;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.FileIconUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang3.StringUtils;

public class FileColEditor extends AbstractCellEditor implements TableCellEditor
{
	private static final long serialVersionUID = -9003509036616076286L;
	private final FileCol fileCol;
	private final IFile iFile;
	/**
	 * Value returned by getCellEditorValue; it is reset to the starting name each time an editor
	 * component is built.
	 */
	private String v = null;
	
	public FileColEditor(FileCol col)
	{
		this.fileCol = col;
		// Copied once here, so a later setIFile on the column does not reach this editor.
		this.iFile = col.getIFile();
	}
	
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
		HBarPanel barPanel = new HBarPanel();
		
		// A null cell value throws here, outside the try block.
		String fileName = value.toString();
		
		HImage hImage = new HImage();
		boolean isDir;
		try
		{
			HTabRowBean rowData = fileCol.getTab().getRowBean(row);
			String isDirStr = "";
			// The old row is read first because a rename replaces the current row with a map that
			// holds only the name.
			if (rowData.getOldRow() != null)
				isDirStr = rowData.getOldRow().get(FileTablebHeader.fileIsDir.name());
			else
				isDirStr = rowData.getCurrRow().get(FileTablebHeader.fileIsDir.name());
			// Example: "true" selects the folder icon. A blank or missing value makes the code
			// look the file up through IFile.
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
			// Any failure, such as no row bean or a failed lookup, falls back to an icon chosen
			// from the file name.
			isDir = false;
		}
		
		if (isDir)
			hImage.setImg(FileIconUtil.getDirIcon());
		else
			hImage.setImg(FileIconUtil.getIcon(fileName));
		
		// row is captured from this call, so the rename in doFocusChange targets the row being
		// edited, using the old and new text of the input.
		TextInput text = new TextInput()
		{
			@Override
			public void doFocusChange(String oldValue, String newValue)
			{
				try
				{
					// The file is renamed before the row is touched. On failure the row stays as
					// it was, the error is shown and editing is cancelled.
					boolean success = iFile.rename(oldValue, newValue);
					if (!success)
					{
						throw new Exception(TabFileUtil.getLang("renameFailed"));
					}
					
					HTabRowBean rowBean = fileCol.getTab().getRowBean(row);
					rowBean.setStatus(RowStatus.UPDATE);
					
					// After this, fileIsDir is no longer in the current row, only in the old row
					// if one exists.
					Map<String, String> currRow = new HashMap<>();
					currRow.put(fileCol.getName(), newValue);
					rowBean.setCurrRow(currRow);
					
					v = newValue;
					fireEditingStopped();
				}
				catch (Exception e)
				{
					PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
					fireEditingCanceled();
				}
				
			}
		};
		// Turns on the focus listener, so doFocusChange runs when focus leaves the input.
		text.setFocusLisenerEnabled(true);
		text.setValue(fileName);
		
		barPanel.add(hImage, text);
		
		// getCellEditorValue returns this starting name until a rename succeeds, then the new name.
		this.v = fileName;
		return barPanel.getComp();
	}
}
