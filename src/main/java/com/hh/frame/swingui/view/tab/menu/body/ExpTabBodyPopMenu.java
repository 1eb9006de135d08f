/*
 * Row pop-up menu offering CSV and XLS export, optionally preceded by a reload item. init stores
 * the table, asks the subclass for the reload item and listener, then builds the items. A shared
 * ExpActionListener asks for a file, fixes its extension and hands it to the matching exporter.
 */
package com.hh.frame.swingui.view.tab.menu.body;

import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.exp.AbsTabExp2File;
import com.hh.frame.swingui.view.tab.exp.TabExp2Csv;
import com.hh.frame.swingui.view.tab.exp.TabExp2Xls;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * 导出菜单:可选的重新加载项,导出CSV、导出XLS
 */
public class ExpTabBodyPopMenu extends AbsTabBodyPopMenu {
	/** initReloadItem中设置,null为没有重新加载项 */
	protected HMenuItem reloadItem;

	/**
	 * Hook for subclasses to set reloadItem; it runs after tab is set, and leaving reloadItem null
	 * means no reload item and no separator.
	 */
	protected void initReloadItem() {
	}

	/**
	 * 导出项的监听,在init中tab设置之后调用
	 */
	protected ActionListener initListener() {
		// Runs after super.init, so tab is already set when the listener captures it.
		return new ExpActionListener(tab);
	}

	@Override
	public void init(HTable tab) {
		super.init(tab);
		initReloadItem();
		if (reloadItem != null) {
			addItem(reloadItem);
			addSeparator();
		}
		ActionListener listener = initListener();
		// Both items share one listener; the action commands "csv" and "xls" tell it which format
		// to use.
		addItem(newExpItem("导出CSV", "csv", listener), newExpItem("导出XLS", "xls", listener));
	}

	private HMenuItem newExpItem(String text, String cmd, ActionListener listener) {
		HMenuItem item = new HMenuItem(text);
		item.getComp().setActionCommand(cmd);
		item.getComp().addActionListener(listener);
		return item;
	}

	/**
	 * 导出表格:格式由事件的命令决定(含"xls"为XLS,否则CSV),选择文件后导出
	 */
	public static class ExpActionListener implements ActionListener {
		protected final HTable table;

		public ExpActionListener(HTable table) {
			this.table = table;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// String.valueOf turns a null command into "null", which selects CSV.
			String ext = String.valueOf(e.getActionCommand()).toLowerCase().contains("xls") ? "xls" : "csv";
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new FileNameExtensionFilter(ext.toUpperCase(), ext));
			if (chooser.showSaveDialog(table.getComp()) != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			// Appends the extension when it is missing, e.g. "data" becomes "data.xls"; "data.XLS"
			// is kept as is.
			if (!file.getName().toLowerCase().endsWith("." + ext)) {
				file = new File(file.getParentFile(), file.getName() + "." + ext);
			}
			try {
				// Errors from the export are shown in an error dialog rather than thrown; success
				// shows the absolute path.
				initTabExp2File(file).exp();
				PopPaneUtil.info("导出成功:" + file.getAbsolutePath());
			} catch (Exception ex) {
				PopPaneUtil.error(ex);
			}
		}

		/**
		 * 按扩展名返回导出类:.xls为Excel,其它为CSV
		 */
		protected AbsTabExp2File initTabExp2File(File selectedFile) {
			// The choice follows the file name, which actionPerformed has already given the right
			// extension.
			if (selectedFile.getName().toLowerCase().endsWith(".xls")) return new TabExp2Xls(table, selectedFile);
			return new TabExp2Csv(table, selectedFile);
		}
	}
}
