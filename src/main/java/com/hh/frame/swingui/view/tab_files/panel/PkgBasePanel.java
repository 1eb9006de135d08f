/*
 * Base for the directory and file panels. It holds the IFile, the table and the outer panel. A
 * subclass must call newTab before adding columns or calling setLastComp, because both use tab.
 * The table's own refresh reloads the IFile's current path and then the status. Exceptions from
 * double-click handling are discarded.
 */
package com.hh.frame.swingui.view.tab_files.panel;

import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

abstract class PkgBasePanel {
    protected HFileTable tab;
    protected HPanel panel = new HPanel();
    protected IFile dir;

    PkgBasePanel(IFile dir) {
        this.dir = dir;
    }

    public HPanel getPanel() {
        return panel;
    }

    public IFile getDir() {
        return dir;
    }

    /**
     * 刷新页面
     *
     * @param path 目录路径
     */
    public abstract void refresh(String path);

    public abstract void refreshStatus();

    protected abstract void onTabDClick(HTabRowBean rowBean) throws Exception;

    /**
     * Number of rows loaded by the last refresh; each subclass resets it before counting.
     */
    protected int fileCount = 0;

    protected void newTab() {
        tab = new HFileTable(dir) {
            @Override
            public void refresh() {
                try {
                    // Reloads the IFile's current path, so a table-triggered refresh stays in the
                    // same directory.
                    PkgBasePanel.this.refresh(PkgBasePanel.this.dir.getPath());
                    PkgBasePanel.this.refreshStatus();
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }

            @Override
            protected void onDClick(HTabRowBean rowBean) {
                try {
                    // Exceptions thrown by onTabDClick are caught here and discarded without any
                    // message.
                    PkgBasePanel.this.onTabDClick(rowBean);
                } catch (Exception e) {
                }
            }


        };
        tab.setDClick(true);
        tab.addColsByHeader(FileTablebHeader.fileName, FileTablebHeader.fileIsDir);
    }

    /**
     * The given panel becomes the head and the table becomes the scrolling body of this panel's
     * last panel.
     */
    protected void setLastComp(HPanel btnPanel) {
        LastPanel l = new LastPanel();
        l.setHead(btnPanel.getComp());
        l.setWithScroll(tab.getComp());
        panel.setLastPanel(l);
    }

}
