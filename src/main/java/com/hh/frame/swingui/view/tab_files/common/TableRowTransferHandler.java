/*
 * Moves files into and out of an HFileTable by drag and drop and by clipboard cut, copy and paste.
 * createTransferable turns the selected rows into child files of the table's folder. For a local
 * folder it offers them as a system file list, and otherwise as a ListData object. exportDone
 * records a cut in static fields shared by every handler. importData compares incoming data with
 * that record to choose TabFileUtil.cut over TabFileUtil.copy, then clears the record. While a
 * drag runs, a listener on the default drag source moves a transparent window after the pointer.
 */
package com.hh.frame.swingui.view.tab_files.common;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.activation.ActivationDataFlavor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.TransferHandler;

public class TableRowTransferHandler extends TransferHandler
{
	/**
	 * Reassigned by every constructor, so all handlers share the most recently created flavor.
	 */
	public static DataFlavor FLAVOR;
	/**
	 * Cut record shared across tables: data, folder path and table from the last MOVE export. A
	 * COPY export or any successful import clears it.
	 */
	public static Transferable lastCutObj;
	public static String lastCutPath;
	public static HFileTable lastCutSourceTable;
	private final HFileTable table;
	private final IFile f;
	private static final long serialVersionUID = -500895339991291391L;
	/**
	 * Transparent, always-on-top window that the motion listener keeps offset from the drag
	 * pointer.
	 */
	private final JWindow window = new JWindow();
	/**
	 * Added to the shared default drag source only from createTransferable to exportDone, so the
	 * drag source does not keep every handler and its table alive.
	 */
	private final DragSourceMotionListener motionListener;
	
	public TableRowTransferHandler(IFile f, HFileTable table)
	{
		super("transferHandler");
		this.table = table;
		this.f = f;
		
		// This MIME type passes the ListData object by reference inside this JVM instead of
		// serializing it.
		FLAVOR = new ActivationDataFlavor(ListData.class, "application/x-java-jvm-local-objectref");
		
		// Returning false from contains makes the label ignore mouse hits, so the window does not
		// catch the pointer during a drag.
		JLabel label = new JLabel()
		{
			private static final long serialVersionUID = 1L;
			
			@Override
			public boolean contains(int x, int y)
			{
				return false;
			}
		};
		
		window.add(label);
		window.setAlwaysOnTop(true);
		// Alpha 0 makes the window background fully transparent.
		window.setBackground(new Color(0, true));
		motionListener = event ->
		{
			Point pt = event.getLocation();
			// Example: a pointer at (100, 200) places the window at (120, 215).
			pt.translate(20, 15);
			window.setLocation(pt);
		};
	}
	
	@Override
	protected Transferable createTransferable(JComponent c)
	{
		// The glass pane is shown so canImport can set the drop cursor on it; exportDone hides it
		// again.
		if (c.getRootPane() != null)
			c.getRootPane().getGlassPane().setVisible(true);
		DragSource.getDefaultDragSource().addDragSourceMotionListener(motionListener);
		try
		{
			List<BaseFile> fList = new ArrayList<>();
			for (HTabRowBean b : table.getSelectedRowBeans())
			{
				// Each selected row's name is resolved against this table's folder. A failed
				// lookup goes to the catch, which shows an error and returns null.
				BaseFile bs = f.getChildFile(TabFileUtil.getFileName(b));
				fList.add(bs);
			}
			// With no selection there is nothing to export, and null stops the export.
			if (fList.isEmpty())
				return null;
			// A system file list can also be dropped into other applications and read by other
			// local tables through javaFileListFlavor.
			if (f.getType().equals(FileTypeEnum.local)) // 本地文件用系统文件列表传输
			{
				List<File> files = new ArrayList<>();
				for (BaseFile bf : fList)
				{
					files.add(new File(bf.getAbsolutePath()));
				}
				
				return new Transferable()
				{
					@Override
					public boolean isDataFlavorSupported(DataFlavor flavor)
					{
						return Objects.equals(DataFlavor.javaFileListFlavor, flavor);
					}
					
					@Override
					public DataFlavor[] getTransferDataFlavors()
					{
						return new DataFlavor[] { DataFlavor.javaFileListFlavor };
					}
					
					@Override
					public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
					{
						if (isDataFlavorSupported(flavor))
						{
							return files;
						}
						else
						{
							throw new UnsupportedFlavorException(flavor);
						}
					}
					
					@Override
					public String toString()
					{
						// importData compares this string with the dropped list's string to
						// recognise a pasted cut; the same files give the same text.
						return files.toString();
					}
				};
			}
			else
			{
				// ListData carries the source folder with the files, so canImport can refuse a
				// drop back into that folder.
				ListData data = new ListData(f, fList);
				return new Transferable()
				{
					@Override
					public DataFlavor[] getTransferDataFlavors()
					{
						return new DataFlavor[] { FLAVOR };
					}
					
					@Override
					public boolean isDataFlavorSupported(DataFlavor flavor)
					{
						return Objects.equals(FLAVOR, flavor);
					}
					
					@Override
					public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
					{
						if (isDataFlavorSupported(flavor))
						{
							return data;
						}
						else
						{
							throw new UnsupportedFlavorException(flavor);
						}
					}
					
					@Override
					public String toString()
					{
						// ListData keeps Object's toString, so the cut check in importData matches
						// only this same ListData instance.
						return data.toString();
					}
					
				};
			}
		}
		catch (Exception e)
		{
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
			return null;
		}
	}
	
	@Override
	public boolean canImport(TransferSupport info)
	{
		// Only drops of a ListData or a file list are accepted; the cursor on the glass pane shows
		// the result.
		boolean canDrop = info.isDrop() && (info.isDataFlavorSupported(FLAVOR) || info.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
		Component glassPane = ((JComponent) info.getComponent()).getRootPane().getGlassPane();
		glassPane.setCursor(canDrop ? DragSource.DefaultMoveDrop : DragSource.DefaultMoveNoDrop);
		try
		{
			if (canDrop && info.isDataFlavorSupported(FLAVOR))
			{
				ListData values = (ListData) info.getTransferable().getTransferData(FLAVOR);
				// Reference comparison: data whose IFile is this same object is refused, so
				// dropping onto the source folder does nothing.
				canDrop = values.getiFile() != f;
			}
			return canDrop;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	@Override
	public void exportToClipboard(JComponent comp, Clipboard clip, int action) throws IllegalStateException
	{
		// COPY and MOVE go through exportDone, which clears or records the cut, so Ctrl+C then
		// Ctrl+V copies and Ctrl+X then Ctrl+V moves.
		if (action == COPY || action == MOVE)
		{
			Transferable t = createTransferable(comp);
			if (t != null)
			{
				try
				{
					// A null owner means no notice is given when other content later replaces this
					// on the clipboard.
					clip.setContents(t, null);
					exportDone(comp, t, action);
					return;
				}
				catch (IllegalStateException ise)
				{
					// exportDone runs with NONE, so the cut record stays unchanged, but the glass
					// pane is still hidden and the listener removed.
					exportDone(comp, t, NONE);
					throw ise;
				}
			}
		}
		exportDone(comp, null, NONE);
	}
	
	/**
	 * This is the method that does the real importing work
	 */
	@Override
	public boolean importData(TransferSupport info)
	{
		try
		{
			if (info.getTransferable().isDataFlavorSupported(FLAVOR))
			{
				ListData values = (ListData) info.getTransferable().getTransferData(FLAVOR);
				List<BaseFile> bs = values.getTransferData();
				// The cut record matches only when its string equals this data's string; for
				// ListData that means the same instance.
				if ((lastCutObj != null && lastCutObj.toString().equals(values.toString())))
					TabFileUtil.cut(bs, this.f, table, lastCutSourceTable);
				else
					TabFileUtil.copy(bs, this.f, table);
			}
			else if (info.getTransferable().isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				// Each dropped File becomes a BaseFile with its own local IFile, so cut and copy
				// can read it like a table file.
				List<?> fs = (List<?>) info.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				List<BaseFile> bs = new ArrayList<BaseFile>();
				for (Object o : fs)
				{
					File f = (File) o;
					IFile iFile = HHFileUtil.newLocalFile(f);
					BaseFile ff = TabFileUtil.toBaseFile(f);
					ff.setIfile(iFile);
					bs.add(ff);
				}
				// Example: cutting a.txt and b.txt from a local table records a Transferable whose
				// string is that file list. Pasting the same list gives an equal string, so the
				// files are moved rather than copied.
				if ((lastCutObj != null && lastCutObj.toString().equals(fs.toString())))
					TabFileUtil.cut(bs, this.f, table, lastCutSourceTable);
				else
					TabFileUtil.copy(bs, this.f, table);
			}
			
			// Cleared after every successful import, so a recorded cut is applied as a move only
			// once; pasting the same data again copies.
			lastCutObj = null;
			lastCutPath = null;
			lastCutSourceTable = null;
			
			return true;
		}
		catch (Exception ex)
		{
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), ex);
			return false;
		}
	}
	
	/**
	 * Remember the cut source for a later paste, a copy clears it
	 */
	@Override
	protected void exportDone(JComponent c, Transferable data, int action)
	{
		// A NONE action leaves the cut record as it was.
		if (action == MOVE)
		{
			lastCutObj = data;
			lastCutPath = f.getPath();
			lastCutSourceTable = table;
		}
		else if (action == COPY)
		{
			lastCutObj = null;
			lastCutPath = null;
			lastCutSourceTable = null;
		}
		
		// Hides the glass pane and removes the listener added in createTransferable.
		if (c.getRootPane() != null)
			c.getRootPane().getGlassPane().setVisible(false);
		DragSource.getDefaultDragSource().removeDragSourceMotionListener(motionListener);
		
	}
}
