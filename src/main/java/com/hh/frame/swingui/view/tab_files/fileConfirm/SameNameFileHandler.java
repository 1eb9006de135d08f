/*
 * Answers the transfer layer's same-name questions by showing a confirmation dialog for each
 * conflict and returning the chosen ConfirmResult. Each call builds a fresh FileConfirm or
 * DirConfirm and a new HDialog on the shared parent window, and applies the shared icon when one
 * exists. It brackets the display with two dialogIsShow events, so listeners know while a prompt
 * is up. The result is read as soon as showDialog returns, so the answer depends on show() waiting
 * until a button hides the dialog.
 */
package com.hh.frame.swingui.view.tab_files.fileConfirm;

import com.hh.frame.file_client.fileProgress.ConfirmResult;
import com.hh.frame.file_client.fileProgress.IFileConfirm;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * 同名文件处理器
 *
 */
public class SameNameFileHandler implements IFileConfirm {
    /**
     * Property name of the events fired around each prompt: false to true before showing, then
     * true to false after.
     */
    public static String PROPERTY_DIALOG_IS_SHOW = "dialogIsShow";
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * 
     * @see com.hh.frame.file_client.fileProgress.IFileConfirm#handlerFile(java.lang.String, int)
     */
    @Override
    public ConfirmResult handlerFile(String sourceFileName, int count) {
        FileConfirm dialog = new FileConfirm(sourceFileName, count);
        // The 800 by 500 size given here is replaced by the setSize(500, 180) call in showDialog.
        HDialog confirmDialog = new HDialog(TabFileUtil.getParentWindow(), 800, 500, true);
        if (TabFileUtil.getDialogIcon() != null) {
            confirmDialog.setIconImage(TabFileUtil.getDialogIcon());
        }
        changes.firePropertyChange(PROPERTY_DIALOG_IS_SHOW, false, true);
        dialog.showDialog(confirmDialog);
        changes.firePropertyChange(PROPERTY_DIALOG_IS_SHOW, true, false);
        return dialog.getResult();
    }

    /**
     * 
     * @see com.hh.frame.file_client.fileProgress.IFileConfirm#handlerDir(java.lang.String, int)
     */
    @Override
    public ConfirmResult handlerDir(String sourceFileName, int count) {
        DirConfirm dialog = new DirConfirm(sourceFileName, count);
        // Unlike handlerFile, this fires the opening event before the dialog is created; in both
        // methods listeners receive it before the prompt is shown.
        changes.firePropertyChange(PROPERTY_DIALOG_IS_SHOW, false, true);
        HDialog confirmDialog = new HDialog(TabFileUtil.getParentWindow(), 800, 500, true);
        if (TabFileUtil.getDialogIcon() != null) {
            confirmDialog.setIconImage(TabFileUtil.getDialogIcon());
        }
        dialog.showDialog(confirmDialog);
        changes.firePropertyChange(PROPERTY_DIALOG_IS_SHOW, true, false);
        return dialog.getResult();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    /**
     * Manual check: initialises the UI, asks about a directory named "test" and prints the answer.
     */
    public static void main(String[] args) {
        try {
            HHSwingUi.init();
            SameNameFileHandler handler = new SameNameFileHandler();
            ConfirmResult result = handler.handlerDir("test", 1);
            System.out.println(result);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
