/*
 * A button whose click shows a modal open-file dialog and keeps the result. The setters configure
 * the one chooser before a click. onClick then clears the stored file, shows the chooser and
 * stores a selection only on approve, so getSelectedFile returns null after a cancel.
 */
package com.hh.frame.swingui.view.ctrl;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Button that opens a file chooser and remembers the chosen file.
 */
public class BaseOpenButton extends HButton {
    protected JFileChooser fc;
    protected File file = null;

    public BaseOpenButton(String id, String text) {
        super(id, text);
        this.fc = new JFileChooser();
        this.fc.setPreferredSize(new Dimension(700, 500));
    }

    public void setDialogTitle(String title) {
        this.fc.setDialogTitle(title);
    }

    public void setApproveButtonText(String approveButtonText) {
        this.fc.setApproveButtonText(approveButtonText);
    }

    public void setCurrentDirectory(File dir){
        this.fc.setCurrentDirectory(dir);
    }

    public File getCurrentDirectory(){
        return this.fc.getCurrentDirectory();
    }
    public File getSelectedFile(){
        return file;
    }

    @Override
    protected void onClick() {
        // Cleared first so that a cancelled or closed dialog leaves no file from an earlier click.
        this.file = null;
        int status = this.fc.showOpenDialog(null);
        if (status == JFileChooser.APPROVE_OPTION) {
            this.file = fc.getSelectedFile();
        }
    }
}
