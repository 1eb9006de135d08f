/*
 * Lets the user search a local, SFTP or FTP file tree for names matching a text, and lists the
 * hits in a table. Each row has a button that opens the hit's parent folder through the subclass's
 * enterDir. A search starts from Enter in the text field or from the search button. First
 * changePath moves the IFile to the address bar's path, then the table is reloaded, searchPrepare
 * locks the inputs and search starts a FileSearchWorker. The worker calls back with loadNewData
 * for each batch, setSearchInfo for progress and done at the end, which unlocks the inputs. Asking
 * for a search while a worker runs stops that worker instead of starting another.
 */
package com.hh.frame.swingui.view.tab_files.filesearch;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.FtpFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.SFtpFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.CheckBoxInput;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.col.bar.BarCol;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.urlbar.UrlInput;
import com.hh.frame.swingui.view.urlbar.base.FtpFilePath;
import com.hh.frame.swingui.view.urlbar.base.LocalFilePath;
import com.hh.frame.swingui.view.urlbar.base.PathInterface;
import com.hh.frame.swingui.view.urlbar.base.SFtpFilePath;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class FileSearchPanel {
    private TextInput input;

    private HFileTable table;

    private HPanel panel;

    private UrlInput urlInput;

    private LabelInput resultInfo;

    private HButton button;

    private HButton stopBtn;

    private LabelInput footLabel;

    /**
     * Key of the button column; each row stores the file name under it.
     */
    private String opColName = "op";

    private IFile iFile;

    private CheckBoxInput checkBox;

    private CheckBoxInput hideBox;

    /**
     * Current or last search worker. It is null before the first search and kept after it
     * finishes, so isDone can tell whether one is still running.
     */
    private FileSearchWorker worker;

    public FileSearchPanel(IFile f) {
        iFile = f;
        panel = new HPanel();
        // The table's own refresh does nothing here; search rows come in through loadNewData.
        table = new HFileTable(f) {

            @Override
            public void refresh() {
            }
        };
        input = new TextInput() {

            @Override
            protected void doAction(ActionEvent evt) {
                try {
                    // Same order as the search button: move to the address bar's path first so the
                    // worker searches there, then reload the table, lock the controls and start.
                    changePath();
                    table.load(null, 1);
                    searchPrepare();
                    FileSearchPanel.this.search();
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                    // Re-enables the text field after an error; while a search runs it stays
                    // disabled until done() or the stop button.
                    input.setEnabled(true);
                }
            }

        };
        input.setActionPerformedEnabled(true);
        initUrlInput(f);
        HBarPanel searchBar = new HBarPanel();
        searchBar.setLastHComp(input);
        checkBox = new CheckBoxInput("check");
        checkBox.setText(TabFileUtil.getLang("caseSensitive"));
        // Both options start unchecked; isCaseSensitive and isContainsHideFiles read their values
        // back as "true" or "false" strings.
        checkBox.setValue(Boolean.FALSE.toString());
        hideBox = new CheckBoxInput("hide");
        hideBox.setText(TabFileUtil.getLang("containHideFile"));
        hideBox.setValue(Boolean.FALSE.toString());
        button = new HButton(TabFileUtil.getLang("search")) {
            @Override
            protected void onClick() {
                try {
                    changePath();
                    table.load(null, 1);
                    searchPrepare();
                    FileSearchPanel.this.search();
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }

        };
        button.setIcon(TabFileUtil.getImage("search_16.png"));
        stopBtn = new HButton(TabFileUtil.getLang("stop")) {
            @Override
            protected void onClick() {
                try {
                    // Asks the worker to stop and unlocks the controls right away, without waiting
                    // for the worker's done callback.
                    stopSearch();
                    stopPrepare();
                    setSearchInfo(TabFileUtil.getLang("endSearch"));
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }
        };
        stopBtn.setIcon(TabFileUtil.getImage("stop_16.png"));
        searchBar.add(checkBox, hideBox, button, stopBtn);
        // 地址栏
        panel.add(urlInput);
        panel.add(searchBar);
        LabelInput tipInfo = new LabelInput();
        tipInfo.setValue(TabFileUtil.getLang("searchTip"));
        tipInfo.setAlign(AlignEnum.RIGHT);
        tipInfo.setColor(Color.LIGHT_GRAY);
        panel.add(tipInfo);

        resultInfo = new LabelInput();
        resultInfo.setAlign(AlignEnum.LEFT);
        panel.add(resultInfo);

        BarCol barCol = new BarCol(opColName, TabFileUtil.getLang("op"), new HButton(TabFileUtil.getLang("enterDir")) {
            @Override
            protected void onClick() {
                try {
                    // Entering a folder is refused with an error message while the worker is still
                    // running.
                    if (worker != null && !worker.isDone()) {
                        throw new Exception(TabFileUtil.getLang("searchingWarning"));
                    }
                    // -1 means no row is selected, so the click does nothing.
                    int row = table.getComp().getSelectedRow();
                    if (row == -1) {
                        return;
                    }
                    HTabRowBean bean = table.getRowBean(row);
                    // The filePath cell holds the hit's parent directory (see toTableData), so the
                    // subclass receives the folder that contains the hit.
                    enterDir(bean.getCurrRow().get(FileTablebHeader.filePath.name()));
                } catch (Exception e) {
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }
            }

        });
        table.addColsByHeader(FileTablebHeader.fileName, FileTablebHeader.fileType, FileTablebHeader.fileIsDir, FileTablebHeader.filePath);
        table.getColumn(FileTablebHeader.fileName.name()).setCellEditable(false);
        table.addCols(barCol);
        LastPanel lastComp = new LastPanel();
        table.load(null, 1);
        lastComp.setWithScroll(table.getComp());
        footLabel = new LabelInput();
        footLabel.setAlign(AlignEnum.LEFT);
        lastComp.setFoot(footLabel.getComp());
        panel.setLastPanel(lastComp);
    }

    /**
     * 设置搜索内容
     * @param search
     */
    public void setSearch(String search) {
        input.setValue(search);
    }

    /**
     * Boolean.valueOf returns true only for "true" in any letter case, and false for anything
     * else, including null.
     */
    public boolean isCaseSensitive() {
        return Boolean.valueOf(checkBox.getValue());
    }

    public boolean isContainsHideFiles() {
        return Boolean.valueOf(hideBox.getValue());
    }

    public String getSearch() {
        return input.getValue();
    }

    public HPanel getPanel() {
        return panel;
    }

    /**
     * 展示信息
     * @param info
     */
    public void setSearchInfo(String info) {
        resultInfo.setValue(info);
    }

    /**
     * Called by the worker when a search succeeds. The end message is left out for a blank search,
     * which the worker finishes at once.
     */
    public void done() {
        if (!StringUtils.isBlank(input.getValue())) {
            setSearchInfo(TabFileUtil.getLang("endSearch"));
        }
        stopPrepare();
    }

    /**
     * Called by the worker's process for each published batch. Calling searchPrepare again keeps
     * the controls locked and clears the footer before it is rewritten below.
     */
    public void loadNewData(List<BaseFile> bs) {
        searchPrepare();
        List<Map<String, String>> maps = toTableData(bs);
        table.add(maps);
        // Counts directory rows across the whole table, not just this batch. For example, 10 rows
        // of which 3 have fileIsDir "true" give a footer of 10, 3 and 7.
        long count = table.getRowBeans(null).stream().filter(row -> Boolean.TRUE.toString().equals(row.getCurrRow().get(FileTablebHeader.fileIsDir.name()))).count();
        setFootLabelValue(table.getRowCount(), (int) count);

    }

    /**
     * A call while a worker runs only stops that worker. The next call after it finishes starts a
     * new worker with the current text and options.
     */
    public void search() {
        if (worker != null && !worker.isDone()) {
            worker.stopSearch();
            return;
        }
        worker = new FileSearchWorker(this, iFile, getSearch(), isCaseSensitive(), isContainsHideFiles());
        worker.excuteTask();
    }

    //停止搜索
    public void stopSearch() {
        // No worker exists before the first search.
        if (worker != null) {
            worker.stopSearch();
        }
    }

    protected abstract void enterDir(String dir);

    /**
     * Opposite of searchPrepare: unlocks every input and disables only the stop button.
     */
    private void stopPrepare() {
        urlInput.setEnabled(true);
        input.setEnabled(true);
        button.setEnabled(true);
        stopBtn.setEnabled(false);
        checkBox.setEnabled(true);
        hideBox.setEnabled(true);
    }

    private void setFootLabelValue(int count, int dircount) {
        // The third value is the file count, which is the total minus the directories.
        footLabel.setValue(String.format(TabFileUtil.getLang("foundTip"), count, dircount, count - dircount));
    }

    private void searchPrepare() {
        urlInput.setEnabled(false);
        checkBox.setEnabled(false);
        hideBox.setEnabled(false);
        input.setEnabled(false);
        button.setEnabled(false);
        stopBtn.setEnabled(true);
        footLabel.setValue("");
    }

    /**
     * cd runs only when the address bar differs from the IFile's current path, so an unchanged
     * path is not entered again.
     */
    private void changePath() throws Exception {
        //跟路径改变了才进入目录
        if (!iFile.getPath().equals(urlInput.getValue())) {
            String input = urlInput.getValue();
            //本地路径以：结尾时补上分隔符再进入目录
            if (iFile.getType() == FileTypeEnum.local && urlInput.getValue().endsWith(":")) {
                input = input + File.separator;

            }
            iFile.cd(input);
        }
    }

    /**
     * Turns each hit into a row map keyed by the header names. fileIsDir holds "true" or "false",
     * which loadNewData counts.
     */
    private List<Map<String, String>> toTableData(List<BaseFile> bs) {
        ArrayList<Map<String, String>> maps = new ArrayList<>();
        for (BaseFile bf : bs) {
            Map<String, String> map = new HashMap<>();
            map.put(FileTablebHeader.fileName.name(), bf.getName());
            map.put(FileTablebHeader.filePath.name(), getParentPath(bf.getAbsolutePath(), bf.getName()));
            map.put(FileTablebHeader.fileType.name(), bf.getType().name());
            map.put(FileTablebHeader.fileIsDir.name(), String.valueOf(bf.isDir()));
            map.put(opColName, bf.getName());
            maps.add(map);
        }
        return maps;
    }

    /**
     * Enter and list selection in the address bar both cd the IFile to the chosen path and reload
     * the table. Errors are shown, and the handler still returns true.
     */
    private void initUrlInput(IFile f) {
        PathInterface pathUtil = getPathInterface(f);
        if (pathUtil != null) {
            urlInput = new UrlInput(pathUtil) {

                @Override
                public boolean onEnter(String input) {
                    try {
                        if (f.getType() == FileTypeEnum.local && input.endsWith(":")) {
                            input = input + File.separator;
                        }
                        f.cd(input);
                        table.load(null, 1);
                    } catch (Exception e) {
                        PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                    }
                    return true;
                }

                @Override
                public boolean onSelected(String input) {
                    if (f.getType() == FileTypeEnum.local && input.endsWith(":")) {
                        input = input + File.separator;
                    }
                    try {
                        f.cd(input);
                        table.load(null, 1);
                    } catch (Exception e) {
                        PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                    }

                    return true;
                }

            };
        }
        urlInput.setValue(f.getPath());
    }

    /**
     * Chooses the path helper for the IFile's type. The SFTP and FTP helpers are built from the
     * tool or client the file object holds. Any other type gives null.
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
            default:
                break;
        }
        return pathUtil;
    }

    /**
     * Strips "/" plus the file name from the end of the absolute path. For example, with
     * "/home/a/b.txt" and "b.txt" the name starts at 8, so substring(0, 7) gives "/home/a".
     * "/b.txt" leaves an empty string, which becomes "/", and a blank path or "/" also gives "/".
     */
    private String getParentPath(String path, String fileName) {
        String path2 = (!StringUtils.isBlank(path) && !path.equals("/")) ? path.substring(0, path.lastIndexOf(fileName) - 1) : "/";
        if (StringUtils.isBlank(path2)) {
            path2 = "/";
        }
        return path2;
    }
}
