/*
 * Builds the extract dialog for an archive: a destination field, a directory chooser and a start
 * button. The constructor fixes the archive format from the file name, and show() refuses to open
 * the dialog when that format is unknown. A click prepares the destination directory, then runs an
 * extract progress as a background task registered with BgRunMgr; when that task finishes it calls
 * the overridable done() hook.
 */
package com.hh.frame.swingui.view.tab_files.compress;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.DirOpenButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.tab_files.background.BgRunMgr;
import com.hh.frame.swingui.view.tab_files.background.BgTask;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class UnComConfirmComp {
    private HPanel panel;
    private File curDir;
    private HDialog dialog;
    /**
     * Null when the name ends in neither known suffix; show() checks for that.
     */
    private ComFormatType type;

    public UnComConfirmComp(File f){
        this.type = CompressUtil.getComFormatType(f.getName());
        HDivLayout panelLayout = new HDivLayout();
        panelLayout.setTopHeight(10);
        panel = new HPanel(panelLayout);

        //name
        HGridLayout layout = new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C7, GridSplitEnum.C3);
        HGridPanel gridPanel = new HGridPanel(layout);

        LabelInput label = new LabelInput(CompressUtil.getLang("extractTo"));
        gridPanel.setComp(1, label);

        TextInput nameInput = new TextInput();
        // The default destination is a sibling directory named after the archive without its
        // suffix, e.g. /data/logs.zip gives /data/logs.
        curDir = new File(f.getParentFile(), CompressUtil.getBaseName(f.getName()));
        nameInput.setValue(curDir.getAbsolutePath());

        gridPanel.setComp(2, nameInput);

        // After super.onClick(), the path of a selected directory is copied into the text field.
        // With no selection the field is left unchanged.
        DirOpenButton openBut = new DirOpenButton(CompressUtil.getLang("changeDir")){
            @Override
            protected void onClick() {
                super.onClick();
                if(this.getSelectedFile() == null){
                    return;
                }
                nameInput.setValue(this.getSelectedFile().getAbsolutePath());
            }
        };
        // Browsing starts in the archive's own directory.
        openBut.setCurrentDirectory(curDir.getParentFile());
        gridPanel.setComp(3, openBut);

        HBarLayout barLayout = new HBarLayout();
        barLayout.setAlign(AlignEnum.CENTER);
        HBarPanel barPanel = new HBarPanel(barLayout);

        HButton button = new HButton(CompressUtil.getLang("startExtract")){
            @Override
            protected void onClick() {
                try{
                    curDir = openBut.getCurrentDirectory();
                    // The destination comes from the text field, so a path typed by hand takes
                    // precedence over the chooser.
                    File targetFile = new File(nameInput.getValue());
                    if(targetFile.exists()){
                        // Only a non-empty directory needs confirmation; its contents are deleted
                        // but the directory itself is kept. An existing empty directory or plain
                        // file passes through as it is.
                        if(targetFile.isDirectory() && targetFile.listFiles().length>0){

                            if(!PopPaneUtil.confirm(TabFileUtil.getParentWindow().getWindow(), String.format(CompressUtil.getLang("replaceDirTip"), targetFile.getAbsolutePath()))){
                                return ;
                            }
                            FileUtils.cleanDirectory(targetFile);
                        }
                    }else{
                        // A missing destination is created together with any missing parent
                        // directories.
                        FileUtils.forceMkdir(targetFile);
                    }

                    //extract
                    IProgress progress = ProgressUtil.getUnCompressProgress(f, targetFile, type);
                    BgTask task = new BgTask(progress){
                        @Override
                        protected void done() {
                            super.done();
                            UnComConfirmComp.this.done();
                        }
                    };
                    BgRunMgr.addTask(task);
                    // Unlike the compress dialog, this dialog is disposed rather than hidden
                    // before the task starts; show() must have run first to set it.
                    dialog.dispose();
                    task.excuteTask();
                }catch (Exception e){
                    e.printStackTrace();
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }

            }
        };
        barPanel.add(button);

        panel.add(gridPanel);
        panel.add(barPanel);
    }

    /**
     * Called when the extract task finishes. It is empty here so that subclasses can override it.
     */
    protected void done(){

    }
    public void show(HDialog dialog){
        // An unrecognised archive type stops here with an error pane, and no dialog opens.
        if(this.type==null){
            PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), CompressUtil.getLang("formatTip")+"（.tar.gz or .zip）");
            return;
        }
        this.dialog = dialog;
        dialog.setRootPanel(panel);
        dialog.setWindowTitle(CompressUtil.getLang("extract"));
        dialog.show();
    }

    /**
     * Standalone demo: it opens the extract dialog for the path in the tab_file.uncompress
     * property, or shows an error when that file does not exist.
     */
    public static void main(String[] args) {
        try{
            HHSwingUi.init();
            File f = new File(System.getProperty("tab_file.uncompress", "D:\\test3.tar.gz"));
            if(!f.exists()){
                PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), "解压的文件不存在"+f.getAbsolutePath());
                return;
            }
            UnComConfirmComp comp = new UnComConfirmComp(f);
            comp.show(new HDialog(){
                @Override
                protected void closeEvent() {
                    this.dispose();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
