/*
 * Base file-list table bound to one IFile folder. It builds its columns from FileTablebHeader
 * values and wires drag, drop, cut, copy and paste through a TableRowTransferHandler tied to that
 * folder. The handler and the fileName column hold the same IFile, so the folder is fixed when the
 * table is constructed. Subclasses supply refresh to reload the rows.
 */
package com.hh.frame.swingui.view.tab_files.common;

import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;
import com.hh.frame.swingui.view.tab.menu.sort.FileSizePopMenu;
import com.hh.frame.swingui.view.tab_files.col.ByteCol;
import com.hh.frame.swingui.view.tab_files.col.FileCol;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

public abstract class HFileTable extends HTable
{
	private IFile f;
	
	public HFileTable(IFile f)
	{
		this.f = f;
		
		// One handler per table; it resolves selected rows against f and copies or moves dropped
		// files into f.
		TableRowTransferHandler handler = new TableRowTransferHandler(f, this);
		getComp().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getComp().setTransferHandler(handler);
		// A drop may land between rows, but the handler ignores the drop position and always
		// imports into this table's folder.
		getComp().setDropMode(DropMode.INSERT_ROWS);
		getComp().setDragEnabled(true);
		
		// Makes the empty area below the rows part of the table, so files can be dropped onto an
		// empty folder.
		getComp().setFillsViewportHeight(true);
		
		ActionMap am = getComp().getActionMap();
		InputMap im = getComp().getInputMap();
		
		// These standard actions call the component's TransferHandler, so registering them under
		// their own names sends cut, copy and paste to TableRowTransferHandler.
		am.put(TransferHandler.getCutAction().getValue(Action.NAME), TransferHandler.getCutAction());
		am.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler.getCopyAction());
		am.put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler.getPasteAction());
		
		// Ctrl+C, Ctrl+V and Ctrl+X are bound to the action names registered above.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), TransferHandler.getCopyAction().getValue(Action.NAME));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), TransferHandler.getPasteAction().getValue(Action.NAME));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), TransferHandler.getCutAction().getValue(Action.NAME));
	}
	
	public abstract void refresh();
	
	/**
	 * Columns are added in the order given, and each constant builds a new column object.
	 */
	public void addColsByHeader(FileTablebHeader... header)
	{
		for (FileTablebHeader head : header)
		{
			addCols(getCol(head));
		}
	}
	
	/**
	 * Every column except fileName is read-only. A null header throws in the switch.
	 */
	private AbsCol getCol(FileTablebHeader header)
	{
		switch (header)
		{
			case fileType:
				DataCol fileType = new DataCol(header.name(), TabFileUtil.getLang("file_type"));
				fileType.setCellEditable(false);
				return fileType;
			case fileIsDir:
				DataCol fileIsDir = new DataCol(header.name(), TabFileUtil.getLang("is_dir"));
				fileIsDir.setCellEditable(false);
				// Hidden, but it still carries the directory flag that the file-name renderer and
				// editor read from the row.
				fileIsDir.setShow(false);
				return fileIsDir;
			case fileName:
				FileCol fileCol = new FileCol(header.name(), TabFileUtil.getLang("file_name"));
				// Gives the name column's renderer and editor the folder they use for child
				// lookups and renames.
				fileCol.setIFile(this.f);
				return fileCol;
			case fileSize:
				ByteCol size = new ByteCol(header.name(), TabFileUtil.getLang("file_size"));
				size.setSortPopMenu(new FileSizePopMenu());
				size.setCellEditable(false);
				return size;
			case createTime:
				DataCol cDate = new DataCol(header.name(), TabFileUtil.getLang("create_time"));
				cDate.setCellEditable(false);
				return cDate;
			case modifyTime:
				DataCol mDate = new DataCol(header.name(), TabFileUtil.getLang("update_time"));
				mDate.setCellEditable(false);
				return mDate;
			case filePath:
				DataCol path = new DataCol(header.name(), TabFileUtil.getLang("path"));
				path.setCellEditable(false);
				return path;
			// Every constant has a case above, so this branch is not reached by the current enum.
			default:
				return null;
		}
	}
}
