/*
 * Builds a file-browser panel around one IFile root. getPanel creates a DirPanel and places its
 * directory view and file view side by side in a split pane, with a status bar as the footer. A
 * file open requested by the DirPanel is passed to this class's openFile only while
 * isFileOpenOnDbClick is set, and openFile does nothing unless a subclass overrides it. getPanel
 * must run before getCurrentDir or refresh, because both read the dirPanel that getPanel creates.
 */
package com.hh.frame.swingui.view.tab_files;

import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HSplitPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.tab_files.menu.DirPopMenu;
import com.hh.frame.swingui.view.tab_files.menu.FilePopMenu;
import com.hh.frame.swingui.view.tab_files.panel.DirPanel;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import javax.swing.ImageIcon;

public class TabFileComp {
    private DirPanel dirPanel;
    private HBarPanel status;
    private final IFile f;
    private DirPopMenu dirMenu;
    private FilePopMenu fileMenu;
    private boolean isFileOpenOnDbClick;

    public TabFileComp(IFile f) {
        this.f = f;
    }

    public TabFileComp(IFile f, DirPopMenu dirMenu, FilePopMenu fileMenu) {
        this.f = f;
        this.dirMenu = dirMenu;
        this.fileMenu = fileMenu;
    }

    /**
     * Each call builds a new DirPanel and a new inner status bar, and replaces the one held in
     * dirPanel. The outer status bar is created once, reused, and has its last component swapped
     * for the new inner bar.
     */
    public HPanel getPanel() {
        if (status == null)
            status = new HBarPanel();

        HBarPanel in = new HBarPanel();
        status.setLastHComp(in);

        LastPanel p = new LastPanel();

        HSplitPanel sp = new HSplitPanel(false);
        sp.setSplitWeight(0.5);
        // The anonymous subclass filters DirPanel's open requests through the double-click flag.
        // The flag is read at each open, so calling setFileOpenOnDbClick after the panel is built
        // still takes effect.
        dirPanel = new DirPanel(in, f) {

            @Override
            protected void openFile(String f) {
                if (isFileOpenOnDbClick) {
                    TabFileComp.this.openFile(f);
                }
            }
        };
        if (dirMenu != null) {
            dirPanel.enableDirPopMenu(dirMenu);
        }

        if (fileMenu != null) {
            dirPanel.enableFilePopMenu(fileMenu);
        }

        sp.setPanelOne(dirPanel.getPanel());
        sp.setPanelTwo(dirPanel.getFilePanel());

        p.set(sp.getComp());
        // The first listing starts at the root's own path.
        dirPanel.refresh(f.getPath());
        p.setFoot(status.getComp());

        HPanel panel = new HPanel();
        panel.setLastPanel(p);
        return panel;
    }

    protected void openFile(String f) {

    }

    /**
     * Throws NullPointerException if getPanel has not run yet, because dirPanel is still null.
     */
    public String getCurrentDir() throws Exception {
        return dirPanel.getDir().getPath();
    }

    public void setChildDialogIcon(ImageIcon icon) {
        TabFileUtil.setDialogIcon(icon);
    }

    /**
     * Reloads the directory currently shown, not the root.
     */
    public void refresh() throws Exception {
        dirPanel.refresh(getCurrentDir());
    }

    public boolean isFileOpenOnDbClick() {
        return this.isFileOpenOnDbClick;
    }

    public void setFileOpenOnDbClick(boolean isFileOpenOnDbClick) {
        this.isFileOpenOnDbClick = isFileOpenOnDbClick;
    }

}
