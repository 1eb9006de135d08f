/*
 * Supplies the delete action for the directory context menu. It confirms over the selected rows,
 * resolves each row name to a child of the current IFile, and passes the list with the table to
 * TabFileUtil.delete. Menu building and the other actions come from PkgPopMenu.
 */
package com.hh.frame.swingui.view.tab_files.menu;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.List;

public class DirPopMenu extends PkgPopMenu {
	@Override
	protected void delete() {
		try {
			List<HTabRowBean> l = tab.getSelectedRowBeans();
			List<BaseFile> fss = new ArrayList<>();
			String info;
			// With several rows the prompt gets the first row's name and the row count; one row
			// uses the singular prompt. An empty selection fails at get(0) and ends in the error
			// popup.
			if (l.size() > 1) {
				info = String.format(TabFileUtil.getLang("deleteDirsConfirm"), TabFileUtil.getFileName(l.get(0)), l.size());
			} else {
				info = String.format(TabFileUtil.getLang("deleteDirConfirm"), TabFileUtil.getFileName(l.get(0)));
			}
			if (PopPaneUtil.confirm(TabFileUtil.getParentWindow().getWindow(), info)) {
				for (HTabRowBean b : l) {
					BaseFile fs = f.getChildFile(TabFileUtil.getFileName(b));
					fss.add(fs);
				}
			}
			// If the user declines, the list stays empty and nothing is deleted.
			if (!fss.isEmpty()) {
				TabFileUtil.delete(fss, (HFileTable) tab);
			}
		} catch (Exception e) {
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
		}
	}

}
