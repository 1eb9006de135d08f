/*
 * Builds the compress dialog: a target-name field, a directory chooser and a format radio group
 * above a start button, all in one panel. The constructor wires every control. show() attaches the
 * panel to a dialog and must run before the button is clicked, because the click handler hides
 * that dialog. A click checks the source and target, then hands a compress progress to a
 * background task registered with BgRunMgr; when that task finishes it calls the overridable
 * done() hook.
 */
package com.hh.frame.swingui.view.tab_files.compress;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.lang.LangEnum;
import com.hh.frame.lang.LangMgr;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.DirOpenButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.RadioGroupInput;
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

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JRadioButton;

public class ComConfirmComp {
    private HPanel panel;
    /**
     * Fallback output directory: the source's parent, used when nothing was picked with the browse
     * button.
     */
    private File curDir;
    /**
     * Set only by show(); the click handler depends on it being set.
     */
    private HDialog dialog;

    public ComConfirmComp(File f, ComFormatType type){
        HDivLayout panelLayout = new HDivLayout();
        panelLayout.setTopHeight(10);
        panel = new HPanel(panelLayout);

        //name
        HGridLayout layout = new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C7, GridSplitEnum.C3);
        HGridPanel gridPanel = new HGridPanel(layout);

        LabelInput label = new LabelInput(CompressUtil.getLang("compressTo"));
        gridPanel.setComp(1, label);

        TextInput nameInput = new TextInput();
        // The default name is the source's own name plus the preset format's suffix, e.g. source
        // "logs" with tar_gz gives "logs.tar.gz".
        nameInput.setValue(f.getName()+type.getSuffix());

        gridPanel.setComp(2, nameInput);

        DirOpenButton openBut = new DirOpenButton(CompressUtil.getLang("changeDir"));
        curDir = f.getParentFile();
        openBut.setCurrentDirectory(curDir);
        gridPanel.setComp(3, openBut);

        HDivLayout divLayout = new HDivLayout(GridSplitEnum.C6);
        HPanel radioPanel = new HPanel(divLayout);
        RadioGroupInput radio = new RadioGroupInput("formatType", radioPanel);
        // Each radio value is the enum constant name, so both the listener and radio.getValue()
        // can map it back with ComFormatType.valueOf.
        radio.add(ComFormatType.tar_gz.name(), ComFormatType.tar_gz.getSuffix());
        radio.add(ComFormatType.zip.name(), ComFormatType.zip.getSuffix());
        radio.setSelected(type.name());
        radio.addItemListener(
                new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // Only SELECTED is handled, since a switch also fires DESELECTED for the
                        // old button. The current suffix is stripped and the new one appended,
                        // e.g. "logs.tar.gz" switched to zip becomes "logs.zip". A typed name with
                        // no known suffix just gets the new suffix added.
                        if(e.getStateChange() == ItemEvent.SELECTED){
                            nameInput.setValue(CompressUtil.getBaseName(nameInput.getValue())+ComFormatType.valueOf(((JRadioButton)e.getSource()).getName()).getSuffix());
                        }
                    }
                }
        );

        HGridLayout layout2 = new HGridLayout(GridSplitEnum.C2);
        HGridPanel gridPanel2 = new HGridPanel(layout2);
        LabelInput formatLabel = new LabelInput(CompressUtil.getLang("format"));
        gridPanel2.setComp(1, formatLabel);
        gridPanel2.setComp(2, radio);


        HBarLayout barLayout = new HBarLayout();
        barLayout.setAlign(AlignEnum.CENTER);
        HBarPanel barPanel = new HBarPanel(barLayout);

        HButton button = new HButton(CompressUtil.getLang("startCompress")){
            @Override
            protected void onClick() {
                try{
                    // With no chosen directory the parent is null and the name would resolve
                    // against the working directory, so the next check uses curDir instead.
                    File targetFile = new File(openBut.getSelectedFile(), nameInput.getValue());
                    if(openBut.getSelectedFile()==null){
                        targetFile = new File(curDir, nameInput.getValue());
                    }

                    // The source is checked at click time because it may have disappeared while
                    // the dialog was open.
                    if (!f.exists()){
                        throw new Exception(String.format(CompressUtil.getLang("compressFileNotExistTip"), f.getAbsolutePath()));
                    }

                    // An existing target is deleted only after the user confirms. Declining
                    // returns with the dialog still open.
                    if(targetFile.exists()){
                        if(!PopPaneUtil.confirm(TabFileUtil.getParentWindow().getWindow(), String.format(CompressUtil.getLang("replaceTip"), targetFile.getAbsolutePath()))){
                            return ;
                        }
                        targetFile.delete();
                    }

                    //compress
                    IProgress progress = ProgressUtil.getCompressProgress(f, targetFile, ComFormatType.valueOf(radio.getValue()));
                    // The override keeps BgTask's own completion work via super.done() and then
                    // calls this component's hook.
                    BgTask task = new BgTask(progress){
                        @Override
                        protected void done() {
                            super.done();
                            ComConfirmComp.this.done();
                        }
                    };
                    // The task is registered with BgRunMgr and the dialog hidden before excuteTask
                    // starts it.
                    BgRunMgr.addTask(task);
                    dialog.hide();
                    task.excuteTask();
                }catch (Exception e){
                    // Any failure, including the missing-source message above, is shown in an
                    // error pane over the parent window.
                    PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
                }

            }
        };
        barPanel.add(button);

        panel.add(gridPanel);
        panel.add(gridPanel2);
        panel.add(barPanel);
    }

    /**
     * Called when the compress task finishes. It is empty here so that subclasses can override it.
     */
    protected void done(){

    }
    public void show(HDialog dialog){
        this.dialog = dialog;
        dialog.setRootPanel(panel);
        dialog.setWindowTitle(CompressUtil.getLang("compress"));
        dialog.show();
    }

    /**
     * Standalone demo: it sets up the UI in English and opens the dialog for the path in the
     * tab_file.compress property, disposing the dialog on close.
     */
    public static void main(String[] args) {
        try{
            HHSwingUi.init();
            LangMgr.setDefaultLang(LangEnum.EN);
            File f = new File(System.getProperty("tab_file.compress", "D:\\test3"));
            ComConfirmComp comp = new ComConfirmComp(f, ComFormatType.tar_gz);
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
