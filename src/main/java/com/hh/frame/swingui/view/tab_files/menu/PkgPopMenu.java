/*
 * Base context menu for a file table. For local storage init(tab) adds copy, cut, paste, delete,
 * attributes, compress and extract; for other storage it adds only copy, paste, delete and
 * attributes. Copy, cut and paste go through the table's TransferHandler, delete is left to
 * subclasses, and attributes opens AttrComp. Each time the menu opens, showPopup recomputes which
 * items are enabled from the selection, the storage type and the clipboard. setIFile must be
 * called before init, because init reads the IFile's type.
 */
package com.hh.frame.swingui.view.tab_files.menu;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.PkgMenuItem;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.menu.body.AbsTabBodyPopMenu;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;
import com.hh.frame.swingui.view.tab_files.common.TableRowTransferHandler;
import com.hh.frame.swingui.view.tab_files.compress.ComConfirmComp;
import com.hh.frame.swingui.view.tab_files.compress.ComFormatType;
import com.hh.frame.swingui.view.tab_files.compress.UnComConfirmComp;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.ClipboardUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

abstract class PkgPopMenu extends AbsTabBodyPopMenu {
	protected HMenuItem copyItem;
	protected HMenuItem cutItem;
	protected HMenuItem pasteItem;
	protected HMenuItem delItem;
	protected HMenuItem attrItem;
	protected HMenuItem zipItem;
	protected HMenuItem tarItem;
	protected HMenuItem uncompItem;
	/**
	 * The directory the table lists; selected row names are resolved as its children.
	 */
	protected IFile f;

	public void setIFile(IFile f) {
		this.f = f;
	}

	public IFile getIFile() {
		return f;
	}

	protected void initMenu() {
		Icon pastIcon = TabFileUtil.getImage("paste_16.png");
		Icon copyIcon = TabFileUtil.getImage("copy_16.png");
		Icon cutIcon = TabFileUtil.getImage("cut_16.png");
		Icon delIcon = TabFileUtil.getImage("delete_16.png");
		Icon attrIcon = TabFileUtil.getImage("attr_16.png");

		copyItem = new HMenuItem(TabFileUtil.getLang("copy"));
		// The three clipboard items share the table's TransferHandler, so the standard Swing copy,
		// cut and paste actions are handled by the table's handler.
		copyItem.getComp().setTransferHandler(tab.getComp().getTransferHandler());
		copyItem.getComp().setAction(TransferHandler.getCopyAction());
		// setAction replaces the item's text with the action's name, so the localized label is set
		// again afterwards.
		copyItem.getComp().setText(TabFileUtil.getLang("copy"));
		copyItem.setIcon(copyIcon);
		copyItem.setAccelerator('C', PkgMenuItem.KeyType.CRTL);

		cutItem = new HMenuItem(TabFileUtil.getLang("cut"));
		cutItem.getComp().setTransferHandler(tab.getComp().getTransferHandler());
		cutItem.getComp().setAction(TransferHandler.getCutAction());
		cutItem.getComp().setText(TabFileUtil.getLang("cut"));
		cutItem.setIcon(cutIcon);
		cutItem.setAccelerator('X', PkgMenuItem.KeyType.CRTL);

		pasteItem = new HMenuItem(TabFileUtil.getLang("paste"));
		pasteItem.getComp().setTransferHandler(tab.getComp().getTransferHandler());
		pasteItem.getComp().setAction(TransferHandler.getPasteAction());
		pasteItem.getComp().setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
		pasteItem.getComp().setText(TabFileUtil.getLang("paste"));
		pasteItem.setIcon(pastIcon);

		delItem = new HMenuItem(TabFileUtil.getLang("delete")) {
			@Override
			protected void onAction() {
				try {
					// Errors from the subclass's delete are shown in a popup instead of escaping
					// the menu action.
					delete();
				} catch (Exception e) {
					PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
				}
			}
		};
		delItem.setIcon(delIcon);
		zipItem = new HMenuItem(TabFileUtil.getLang("compress")) {
			@Override
			protected void onAction() {
				try {
					// Compression works on a java.io.File for the first selected row and refreshes
					// the table when done; getLocalSelectFile gives null if that lookup fails.
					ComConfirmComp comfirm = new ComConfirmComp(getLocalSelectFile(), ComFormatType.zip) {
						@Override
						protected void done() {
							((HFileTable) tab).refresh();
						}
					};
					HDialog dialog = new HDialog(TabFileUtil.getParentWindow(), 500, 200);
					if (TabFileUtil.getDialogIcon() != null) {
						dialog.setIconImage(TabFileUtil.getDialogIcon());
					}
					comfirm.show(dialog);
				} catch (Exception e) {
					PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
				}
			}
		};
		uncompItem = new HMenuItem(TabFileUtil.getLang("extract")) {
			@Override
			protected void onAction() {
				try {
					File file = getLocalSelectFile();
					UnComConfirmComp comfirm = new UnComConfirmComp(file) {
						@Override
						protected void done() {
							((HFileTable) tab).refresh();
						}

					};
					HDialog dialog = new HDialog(TabFileUtil.getParentWindow(), 500, 200);
					if (TabFileUtil.getDialogIcon() != null) {
						dialog.setIconImage(TabFileUtil.getDialogIcon());
					}
					comfirm.show(dialog);
				} catch (Exception e) {
					PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
				}
			}
		};
		uncompItem.setId("uncompress");

		attrItem = new HMenuItem(TabFileUtil.getLang("attributes")) {
			@Override
			protected void onAction() {
				try {
					showAttr();
				} catch (Exception e) {
					// Failures here are only printed; showAttr already reports its own errors in a
					// popup.
					e.printStackTrace();
				}
			}
		};
		attrItem.setIcon(attrIcon);
	}

	/**
	 * Resolves the first selected row to a local file path; any failure, including an empty
	 * selection, yields null.
	 */
	private File getLocalSelectFile() {
		try {
			BaseFile bs = f.getChildFile(TabFileUtil.getFileName(tab.getSelectedRowBeans().get(0)));
			return new File(bs.getAbsolutePath());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void init(HTable tab) {
		this.tab = tab;
		initMenu();

		// Cut, compress and extract are added only for local storage.
		if (f.getType() == FileTypeEnum.local) {
			addItem(copyItem, cutItem, pasteItem, delItem, attrItem, zipItem, uncompItem);
		} else {
			addItem(copyItem, pasteItem, delItem, attrItem);
		}
	}

	@Override
	public void showPopup(MouseEvent e) {
		boolean enabled = tab.getComp().getSelectedRowCount() > 0;
		// For a local listing at the separator path when the separator is a backslash, the menu is
		// not shown at all.
		if (f.getType() == FileTypeEnum.local && f.getPath().equals(File.separator) && File.separator.equals("\\")) {
			return;
		}

		copyItem.setEnabled(enabled);
		// Cut needs both a selection and local storage.
		cutItem.setEnabled(enabled && f.getType() == FileTypeEnum.local);
		delItem.setEnabled(enabled);
		// Paste depends on the clipboard, not on the selection.
		pasteItem.setEnabled(hasPasteContent());

		attrItem.setEnabled(enabled);
		uncompItem.setEnabled(false);
		// Compress needs exactly one selected row. Extract also needs local storage and a .zip or
		// .tar.gz name: a.tar.gz enables it, a.gz does not.
		zipItem.setEnabled(tab.getComp().getSelectedRowCount() == 1);
		if (f.getType() == FileTypeEnum.local) {
			if (tab.getComp().getSelectedRowCount() == 1) {
				String name = TabFileUtil.getFileName(tab.getSelectedRowBeans().get(0));
				if (name.endsWith(".zip") || name.endsWith(".tar.gz")) {
					uncompItem.setEnabled(true);
				}
			}
		}
		((JPopupMenu) comp).show(e.getComponent(), e.getX(), e.getY());
	}

	private boolean hasPasteContent() {
		try {
			// Content counts when the clipboard holds table rows or a file list.
			boolean hasContent = !ClipboardUtil.isEmpty() && (ClipboardUtil.getContent().isDataFlavorSupported(TableRowTransferHandler.FLAVOR) || ClipboardUtil.getSupportType().contains(ClipboardUtil.ContentType.FILE_LIST));
			if (!hasContent) {
				return false;
			}
			// After a cut, pasting back into the same directory is refused; with no recorded cut
			// path, any valid content is accepted.
			if (TableRowTransferHandler.lastCutPath == null) {
				return true;
			}
			return !f.getPath().equals(TableRowTransferHandler.lastCutPath);
		} catch (Exception e) {
			// Any clipboard error disables paste.
			return false;
		}
	}

	protected void showAttr() {
		try {
			// With no selection no dialog opens, but the table is still refreshed.
			if (tab.getSelectedRowBeans().size() > 0) {
				BaseFile bs = f.getChildFile(TabFileUtil.getFileName(tab.getSelectedRowBeans().get(0)));
				AttrComp comp = new AttrComp(bs);
				HDialog dialog = new HDialog(500, 500);
				if (TabFileUtil.getDialogIcon() != null) {
					dialog.setIconImage(TabFileUtil.getDialogIcon());
				}
				comp.show(dialog);
			}
			((HFileTable) tab).refresh();
		} catch (Exception e) {
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
		}
	}

	/**
	 * Implemented per menu to confirm and delete the selected rows.
	 */
	protected abstract void delete() throws Exception;
}
