/*
 * Opens a standalone dialog that holds a FileSearchPanel rooted at a local directory and starts a
 * search at once. Picking a directory in the results only shows its path in an info popup.
 */
package com.hh.frame.swingui.view.tab_files.filesearch.test;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.filesearch.FileSearchPanel;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class FileSearchTest {
	public static void main(String[] args) {
		try {
			HHSwingUi.init();
			HDialog dialog = new HDialog() {
				@Override
				protected void closeEvent() {
					dispose();
				}
			};
			// The root comes from the tab_file.dir system property, with the built-in path used
			// when it is unset.
			IFile dir = HHFileUtil.newLocalFile(new File(System.getProperty("tab_file.dir", "D:\\")));
			FileSearchPanel searchPanel = new FileSearchPanel(dir) {
				@Override
				protected void enterDir(String path) {
					PopPaneUtil.info(path);
				}
			};
			searchPanel.setSearch("*t*?*");
			searchPanel.search();
			dialog.setRootPanel(searchPanel.getPanel());
			// Closing the window frame stops the running search so it does not outlive the dialog.
			dialog.getWindow().addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					searchPanel.stopSearch();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
