/*
 * Same delete flow as the directory menu but with the file prompts: it confirms, maps each
 * selected row to a child of the current IFile, and passes the batch and the table to
 * TabFileUtil.delete. Errors are shown in a popup here rather than reaching the caller.
 */
package com.hh.frame.swingui.view.tab_files.menu;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.List;

public class FilePopMenu extends PkgPopMenu {
	@Override
	protected void delete() throws Exception {
		try {
			List<HTabRowBean> l = tab.getSelectedRowBeans();
			List<BaseFile> fss = new ArrayList<>();
			String info;
			if (l.size() > 1) {
				// The plural prompt gets the first selected name and the row count; the singular
				// prompt gets only the name.
				info = String.format(TabFileUtil.getLang("deleteFilesConfirm"), TabFileUtil.getFileName(l.get(0)), l.size());
			} else {
				info = String.format(TabFileUtil.getLang("deleteFileConfirm"), TabFileUtil.getFileName(l.get(0)));
			}
			// Nothing is resolved or deleted unless the user confirms.
			if (PopPaneUtil.confirm(TabFileUtil.getParentWindow().getWindow(), info)) {
				for (HTabRowBean b : l) {
					BaseFile fs = f.getChildFile(TabFileUtil.getFileName(b));
					fss.add(fs);
				}
			}
			if (!fss.isEmpty()) {
				TabFileUtil.delete(fss, (HFileTable) tab);
			}
		} catch (Exception e) {
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
		}

	}
}
