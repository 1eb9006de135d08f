/*
 * Holds the file-name column, which gives its renderer and editor the IFile folder used for icon
 * lookups and renames.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class FileCol extends AbsCol
{
	/**file object 用来获取子文件和编辑name*/
	private IFile iFile;
	
	public FileCol(String name, String text)
	{
		super(name, text);
	}
	
	public IFile getIFile()
	{
		return iFile;
	}
	
	public void setIFile(IFile iFile)
	{
		this.iFile = iFile;
	}
	
	/**
	 * The editor and renderer copy iFile in their constructors, so setIFile must run before the
	 * table asks for them.
	 */
	@Override
	public TableCellEditor newColEditor()
	{
		return new FileColEditor(this);
	}
	
	@Override
	public TableCellRenderer newColRender()
	{
		return new FileColRender(this);
	}
}
