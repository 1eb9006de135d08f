/*
 * Shows the subdirectories of the current directory in an upper table and passes the same path to
 * an embedded FilePanel, which lists the plain files below. Above the table sit an address bar, an
 * up button and a toolbar. Address entry or selection, row double click, the per-row enter button,
 * up, refresh, create, the search dialog and the folder chooser all lead to refresh(path). refresh
 * moves the IFile to that path and reloads both tables, the address bar, the up button and the
 * status text. The FilePanel is built on the same IFile object, so both panels share one current
 * directory. The folder chooser and command-line buttons appear only for local files, and the
 * reconnect button only for the other types.
 */
package com.hh.frame.swingui.view.tab_files.panel;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.DateUtil;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.FtpFile;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.SFtpFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.DirOpenButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab.col.bar.BarCol;
import com.hh.frame.swingui.view.tab.col.bar.ColButton;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.filesearch.FileSearchPanel;
import com.hh.frame.swingui.view.tab_files.menu.DirPopMenu;
import com.hh.frame.swingui.view.tab_files.menu.FilePopMenu;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.urlbar.UrlInput;
import com.hh.frame.swingui.view.urlbar.base.FtpFilePath;
import com.hh.frame.swingui.view.urlbar.base.LocalFilePath;
import com.hh.frame.swingui.view.urlbar.base.PathInterface;
import com.hh.frame.swingui.view.urlbar.base.SFtpFilePath;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *Description 显示目录列表的panel,包括上部的工具条，和下面的表格布局。
 */
public class DirPanel extends PkgBasePanel {
    /**
     * Status bar owned by the caller; init appends statusLabel to it, so the directory and file
     * counts appear outside this panel.
     */
    private final HBarPanel status;
    private final LabelInput statusLabel = new LabelInput("状态栏");
    private UrlInput urlInput;
    private FilePanel filePanel;
    /**
     * Enabled only while the current directory has a parent path; refresh re-evaluates this on
     * every navigation.
     */
    private HButton upDirBtn;

    /**
     * init builds all widgets and fills the address bar with the starting path, but nothing calls
     * refresh here, so both tables stay empty until the caller calls refresh.
     */
    public DirPanel(HBarPanel status, IFile dir) {
        super(dir);
        this.status = status;
        init();
    }

    /**
     * fileCount is reset first so repeated refreshes do not add up. Only entries with isDir true
     * are kept; plain files are left to filePanel. Status is updated last, after filePanel.refresh
     * has recomputed its own count. For example, a listing of 3 folders and 2 files gives 3 rows
     * here and 2 in the file table. Any exception from cd, ls or the date conversion is shown in
     * an error dialog rather than thrown.
     */
    @Override
    public void refresh(String path) {
        try {
            this.fileCount = 0;
            List<Map<String, String>> tabData = new ArrayList<>();
            dir.cd(path);
            List<BaseFile> fs = dir.ls();
            for (BaseFile f : fs) {
                if (f.isDir()) {
                    Map<String, String> row1 = new HashMap<>();
                    row1.put(FileTablebHeader.fileName.name(), f.getName());
                    row1.put(FileTablebHeader.fileIsDir.name(), String.valueOf(f.isDir()));
                    row1.put(FileTablebHeader.createTime.name(), DateUtil.dateToStr(new Date(f.getCreateTime()), false));
                    row1.put(FileTablebHeader.modifyTime.name(), DateUtil.dateToStr(new Date(f.getModifyTime()), false));
                    tabData.add(row1);
                    this.fileCount = this.fileCount + 1;
                }
            }
            tab.load(tabData, 1);
            urlInput.setValue(path);
            // filePanel shares the same IFile, so it changes to the same path again and reads its
            // own listing.
            filePanel.refresh(path);
            // A null parent path means the directory has no parent, so the up button is disabled.
            upDirBtn.setEnabled(dir.getParentPath() == null ? false : true);
            refreshStatus();
        } catch (Exception e) {
            PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
        }
    }

    /**
     * This panel's own panel holds only the directory table, so the caller places the file table
     * separately through this getter.
     */
    public HPanel getFilePanel() {
        return filePanel.getPanel();
    }

    /**
     * Resolves the clicked row's name as a child of the current directory and navigates into it.
     * Exceptions go up to the double-click handler in PkgBasePanel.
     */
    @Override
    protected void onTabDClick(HTabRowBean rowBean) throws Exception {
        refresh(dir.getChildFile(TabFileUtil.getFileName(rowBean)).getAbsolutePath());
    }

    /**
     * Receives the file name when a row in the file table is double-clicked. It does nothing here,
     * so a subclass must override it to open files.
     */
    protected void openFile(String name){

    }

    /**
     * upDirBtn, filePanel and urlInput must exist before the bars that hold them are assembled.
     * initTab must run before getToolBarPanel and setLastComp, because both use tab.
     */
    private void init() {
        upDirBtn = new HButton(TabFileUtil.getLang("up")) {
            @Override
            protected void onClick() {
                try {
                    DirPanel.this.refresh(DirPanel.this.dir.getParentPath());
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        filePanel = new FilePanel(dir) {
            @Override
            public void refreshStatus(){
                DirPanel.this.refreshStatus();
            }

            @Override
            protected void onTabDClick(HTabRowBean rowBean) throws Exception {
                // Double-clicks on file rows go to openFile instead of navigating.
                openFile(TabFileUtil.getFileName(rowBean));
            }
        };
        status.add(statusLabel);
        initTab();
        initUrlInput(dir);
        HBarPanel urlBarPanel = new HBarPanel();
        urlBarPanel.setLastHComp(urlInput);
        // Only local directories get the folder chooser button, since it browses with
        // java.io.File.
        switch (dir.getType()) {
            case local:
                urlBarPanel.add(getDirOpenButton());
                break;
            case sftp:
                break;
            case ftp:
                break;
        }
        upDirBtn.setIcon(TabFileUtil.getImage("upDir_16.png"));
        urlBarPanel.add(upDirBtn);
        // The address bar goes into the panel first; setLastComp then installs the toolbar as the
        // head and the scrolling table.
        panel.add(urlBarPanel);
        setLastComp(getToolBarPanel());
    }

    /**
     * newTab has already added the name and is-directory columns. This adds creation and
     * modification times, then a button column holding the enter button for each row.
     */
    private void initTab() {
        newTab();
        tab.addColsByHeader(FileTablebHeader.createTime,
                FileTablebHeader.modifyTime);
        String COL_BAR = "col_bar";
        BarCol barCol = new BarCol(COL_BAR, TabFileUtil.getLang("control"), getOpenDirButton());
        tab.addCols(barCol);
        tab.hideSeqCol();
    }

    private HPanel getToolBarPanel() {
        // The search toolbar filters this table, and its text also seeds the search dialog opened
        // by the search-more button.
        SearchToolBar toolBar = new SearchToolBar(tab);
        HPanel panel = new HPanel(new HDivLayout(GridSplitEnum.C6));
        HBarLayout barLayout = new HBarLayout();
        barLayout.setAlign(AlignEnum.LEFT);
        HBarPanel barPanel = new HBarPanel(barLayout);
        barPanel.add(getCreateDirButton(), getSearchMoreButton(toolBar));
        switch (dir.getType()) {
            case local:
                barPanel.add(getOpenCommandBtn());
                break;
            case sftp:
                break;
            case ftp:
                break;
        }
        // FTP and SFTP are the non-local types handled here, and only they get reconnect, which
        // casts dir to FtpFile or SFtpFile.
        if(dir.getType() != FileTypeEnum.local){
            barPanel.add(getReconnectButton());
        }
        barPanel.add(getRefreshButton());
        panel.add(barPanel);
        panel.add(toolBar);
        return panel;
    }

    /**
     * The menu gets this panel's IFile, whose current directory follows every refresh.
     */
    public void enableDirPopMenu(DirPopMenu menu) {
        menu.setIFile(this.dir);
        this.tab.setRowPopMenu(menu);
    }

    public void enableFilePopMenu(FilePopMenu menu) {
        menu.setIFile(this.dir);
        // The file menu goes on the embedded file table, not on the directory table.
        this.filePanel.tab.setRowPopMenu(menu);
    }

    @Override
    public void refreshStatus(){
        // Combines this panel's folder count with filePanel's file count, for example
        // "dir:3,file:2" using the localized labels.
        this.setStatus(TabFileUtil.getLang("dir") + ":" + this.fileCount +
                "," + TabFileUtil.getLang("file") + ":" + this.filePanel.fileCount);
    }

    /**
     * Both callbacks append File.separator to a local input ending in ':' before navigating, so
     * "D:" becomes "D:\" where the separator is a backslash. Remote paths are passed through
     * unchanged.
     */
    private void initUrlInput(IFile f) {
        PathInterface pathUtil = getPathInterface(f);
        if (pathUtil != null) {
            urlInput = new UrlInput(pathUtil) {
                @Override
                public boolean onEnter(String input) {
                    if (f.getType() == FileTypeEnum.local) {
                        if (input.endsWith(":")) {
                            input += File.separator;
                        }
                    }
                    DirPanel.this.refresh(input);
                    return true;
                }

                @Override
                public boolean onSelected(String input) {
                    if (f.getType() == FileTypeEnum.local) {
                        if (input.endsWith(":")) {
                            input += File.separator;
                        }
                    }
                    DirPanel.this.refresh(input);
                    return true;

                }
            };
        }
        // Shows the starting path before any refresh has run.
        urlInput.setValue(dir.getPath());
    }

    /**
     * Chooses the path helper that drives address-bar completion for each file type. The SFTP and
     * FTP helpers are built from the connection objects of the casted file, which is why the
     * reconnect button builds them again.
     */
    private PathInterface getPathInterface(IFile f) {
        PathInterface pathUtil = null;
        switch (f.getType()) {
            case local:
                pathUtil = new LocalFilePath();
                break;
            case sftp:
                pathUtil = new SFtpFilePath(((SFtpFile) f).getTool());
                break;
            case ftp:
                pathUtil = new FtpFilePath(((FtpFile) f).getFtpClient());
                break;
        }
        return pathUtil;
    }

    private void setStatus(String value) {
        statusLabel.setValue(value);
    }

    /**
     * For FTP it probes the connection with listFiles and reconnects only if the probe throws,
     * disconnecting first. For SFTP it checks isConnected. In both cases a working connection just
     * gets an info message and returns. After a reconnect, the address bar gets a fresh path
     * helper for the reconnected file, but the listing is not reloaded. If reConnect itself fails,
     * the outer catch shows the error and the old helper stays.
     */
    private HButton getReconnectButton() {
        HButton button = new HButton(TabFileUtil.getLang("reConnect")) {
            @Override
            protected void onClick() {
                try {
                    boolean isReConnect = false;
                    if (DirPanel.this.dir.getType() == FileTypeEnum.ftp) {
                        FtpFile file = (FtpFile) DirPanel.this.dir;
                        try {
                            file.getFtpClient().listFiles();
                            PopPaneUtil.info(TabFileUtil.getParentWindow().getWindow(), TabFileUtil.getLang("conWork"));
                            return;
                        } catch (Exception e) {
                            file.getFtpClient().disconnect();
                            file.reConnect();
                            isReConnect = true;
                        }
                    } else {
                        SFtpFile file = (SFtpFile) DirPanel.this.dir;
                        if (file.getTool().isConnected()) {
                            PopPaneUtil.info(TabFileUtil.getParentWindow().getWindow(), TabFileUtil.getLang("conWork"));
                            return;
                        }
                        file.reConnect();
                        isReConnect = true;
                    }
                    if (isReConnect) {
                        PopPaneUtil.info(TabFileUtil.getParentWindow().getWindow(), TabFileUtil.getLang("conSuccess"));
                        PathInterface pathUtil = DirPanel.this.getPathInterface(DirPanel.this.dir);
                        DirPanel.this.urlInput.setPathInterface(pathUtil);
                    }
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        button.setIcon(TabFileUtil.getImage("reconnect_16.png"));
        return button;
    }

    private HButton getSearchMoreButton(SearchToolBar toolBar) {
        HButton searchMore = new HButton(TabFileUtil.getLang("SearchMore")) {
            @Override
            protected void onClick() {
                try {
                    // The path is captured before the dialog opens, so closing the dialog reloads
                    // this directory even if the search panel moved dir.
                    String path = DirPanel.this.dir.getPath();
                    HDialog dialog = new HDialog(TabFileUtil.getParentWindow(), 800, 600);
                    if (TabFileUtil.getDialogIcon() != null) {
                        dialog.setIconImage(TabFileUtil.getDialogIcon());
                    }
                    dialog.setWindowTitle(TabFileUtil.getLang("search"));
                    FileSearchPanel searchPanel = new FileSearchPanel(DirPanel.this.dir) {
                        @Override
                        protected void enterDir(String enterPath) {
                            dialog.dispose();
                            if (DirPanel.this.dir.getType() == FileTypeEnum.local) {
                                if (enterPath.endsWith(":")) {
                                    enterPath += File.separator;
                                }
                            }
                            DirPanel.this.refresh(enterPath);
                        }
                    };
                    // The search starts at once, using the current filter text from the toolbar.
                    searchPanel.setSearch(toolBar.getValue());
                    searchPanel.search();
                    dialog.getWindow().addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosing(WindowEvent e) {
                            // Closing the window stops the running search before the saved path is
                            // reloaded.
                            searchPanel.stopSearch();
                            DirPanel.this.refresh(path);
                        }
                    });
                    dialog.setRootPanel(searchPanel.getPanel());
                    dialog.show();
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        searchMore.setIcon(TabFileUtil.getImage("more_16.png"));
        return searchMore;
    }

    private HButton getDirOpenButton() {
        DirOpenButton dirOpen = new DirOpenButton(TabFileUtil.getLang("view")) {
            @Override
            public void onClick() {
                try {
                    // The chooser opens at the current directory. A null selection, as on cancel,
                    // leaves the view unchanged.
                    this.setCurrentDirectory(new File(DirPanel.this.dir.getPath()));
                    super.onClick();
                    File f = this.getSelectedFile();
                    if (f != null) {
                        DirPanel.this.refresh(f.getAbsolutePath());
                    }
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        dirOpen.setIcon(TabFileUtil.getImage("view_16.png"));
        return dirOpen;
    }

    private HButton getCreateDirButton() {
        HButton newDirBtn = new HButton(TabFileUtil.getLang("create")) {
            @Override
            protected void onClick() {
                try {
                    // A null result from the input dialog means nothing was entered, and it is
                    // ignored. Names containing a space, and a false return from mkdir, are both
                    // reported through the error dialog. On success the current directory is
                    // reloaded so the new folder appears.
                    String name = PopPaneUtil.input(TabFileUtil.getLang("new_name"));
                    if (name != null) {
                        if (name.contains(" ")) {
                            throw new Exception(TabFileUtil.getLang("contain_blank_tip"));
                        }
                        if (!DirPanel.this.dir.mkdir(name)) {
                            throw new Exception(TabFileUtil.getLang("createFailed"));
                        }
                        DirPanel.this.refresh(DirPanel.this.dir.getPath());
                    }
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        newDirBtn.setIcon(TabFileUtil.getImage("new_16.png"));
        return newDirBtn;
    }

    private HButton getOpenDirButton() {
        ColButton openDirBtn = new ColButton(TabFileUtil.getLang("enter")) {
            @Override
            protected void init(String value) {
            }

            @Override
            protected void onClick(HTabRowBean rowBean) {
                // Does the same as a double click on the row, but catches its own exceptions and
                // shows them.
                try {
                    String fileName = TabFileUtil.getFileName(rowBean);
                    DirPanel.this.refresh(DirPanel.this.dir.getChildFile(fileName).getAbsolutePath());
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        openDirBtn.setIcon(TabFileUtil.getImage("enter_16.png"));
        return openDirBtn;
    }

    private HButton getRefreshButton() {
        HButton refreshBtn = new HButton(TabFileUtil.getLang("refresh")) {
            @Override
            protected void onClick() {
                try {
                    // Reloads whatever directory dir currently points to.
                    DirPanel.this.refresh(DirPanel.this.dir.getPath());
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        refreshBtn.setIcon(TabFileUtil.getImage("refresh_16.png"));
        return refreshBtn;
    }

    private HButton getOpenCommandBtn() {
        HButton button = new HButton(TabFileUtil.getLang("commandLine")) {
            @Override
            protected void onClick() {
                try {
                    // An os.name starting with "win", in any case, opens a command prompt; any
                    // other system opens a terminal. Both start in the current directory, and only
                    // IOException is caught.
                    String os = System.getProperty("os.name");
                    if (os.toLowerCase().startsWith("win")) {
                        HHFileUtil.openCmd(DirPanel.this.dir.getPath());
                    } else {
                        HHFileUtil.openTerminal(DirPanel.this.dir.getPath());
                    }
                } catch (IOException e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        button.setIcon(TabFileUtil.getImage("command_16.png"));
        return button;
    }

}
