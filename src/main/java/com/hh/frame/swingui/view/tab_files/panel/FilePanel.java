/*
 * Lists only the non-directory entries of a path, with name, extension, size and the two
 * timestamps, plus a filter toolbar as the table head. It keeps its own count of listed files.
 * DirPanel embeds it, calls refresh with its own path and overrides the status and double-click
 * hooks.
 */
package com.hh.frame.swingui.view.tab_files.panel;

import com.hh.frame.common.util.DateUtil;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * Description 文件信息面板,使用IFile来进行封装
 */
public class FilePanel extends PkgBasePanel {

    public FilePanel(IFile dir) {
        super(dir);
        // newTab supplies the name and is-directory columns; these four are added after them.
        newTab();
        tab.addColsByHeader(FileTablebHeader.fileType,
                FileTablebHeader.fileSize,
                FileTablebHeader.createTime,
                FileTablebHeader.modifyTime);
        HPanel panel = new HPanel();
        panel.add(new SearchToolBar(tab));
        setLastComp(panel);
    }

    /**
     * It changes the shared IFile to path and keeps entries whose isDir is false. fileCount is
     * reset before the listing so the count reflects only this refresh. The type column is the
     * extension after the last dot: "a.tar.gz" gives "gz", and a name without a dot gives "".
     * Errors are shown in a dialog and the status is not touched.
     */
    @Override
    public void refresh(String path) {
        List<Map<String, String>> tabData = new ArrayList<>();
        try {
            this.fileCount = 0;
            dir.cd(path);
            List<BaseFile> fs = dir.ls();
            for (BaseFile f : fs) {
                if (!f.isDir()) {
                    Map<String, String> row1 = new HashMap<>();
                    row1.put(FileTablebHeader.fileName.name(), f.getName());
                    row1.put(FileTablebHeader.fileIsDir.name(), String.valueOf(f.isDir()));
                    row1.put(FileTablebHeader.fileSize.name(), String.valueOf(f.getSize()));
                    row1.put(FileTablebHeader.fileType.name(), FilenameUtils.getExtension(f.getName()));
                    row1.put(FileTablebHeader.createTime.name(), DateUtil.dateToStr(new Date(f.getCreateTime()), false));
                    row1.put(FileTablebHeader.modifyTime.name(), DateUtil.dateToStr(new Date(f.getModifyTime()), false));
                    tabData.add(row1);
                    this.fileCount = fileCount + 1;
                }
            }
            tab.load(tabData, 1);
        } catch (Exception e) {
            PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
        }
    }

    @Override
    public void refreshStatus() {

    }

    @Override
    protected void onTabDClick(HTabRowBean rowBean) throws Exception {

    }

}
