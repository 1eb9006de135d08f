/*
 * Shows a frame with a directory chooser input, a file chooser input that has three extension
 * filters, and a toolbar holding a label plus file and directory open buttons. Both open buttons
 * override onClick to call super first and then copy any selected path into the shared label, so
 * the label shows the latest pick from either button. Unlike the date demo, this builds its UI on
 * the main thread rather than through invokeLater.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.DirOpenButton;
import com.hh.frame.swingui.view.ctrl.FileOpenButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.fc.DirChooserInput;
import com.hh.frame.swingui.view.input.fc.FileChooserInput;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.io.File;

public class FcTest {

    public static void main(String args[]) {

        // If HHSwingUi.init throws, the stack trace is printed and the window is still built.
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HFrame frame = new HFrame();
        HPanel hPanel = new HPanel();
        DirChooserInput dirInput = new DirChooserInput();
        dirInput.setBtnText("浏览目录");
        dirInput.setDialogTitle("选择目录");

        FileChooserInput fileInput = new FileChooserInput();
        fileInput.setBtnText("文件浏览");
        fileInput.setDialogTitle("选择文件");
        // Each addFilter call takes a description followed by any number of extensions.
        fileInput.addFilter("图片", "jpg", "JPEG", "gif", "png");
        fileInput.addFilter("Office文件", "xls", "doc", "docx", "ppt", "PPTX");
        fileInput.addFilter("压缩文件", "zip", "gz", "7z", "rar");

        LabelInput label = new LabelInput();
        HBarPanel toolBar = new HBarPanel();
        FileOpenButton fopen = new FileOpenButton("打开文件") {
            @Override
            protected void onClick() {
                // super.onClick runs first because getSelectedFile is read straight after it. When
                // nothing is selected, f is null and the label keeps its earlier text.
                super.onClick();
                File f = getSelectedFile();
                if (f != null) {
                    label.setValue(f.getAbsolutePath());
                }
            }
        };
        fopen.addFilter("图片", "jpg", "JPEG", "gif", "png");
        DirOpenButton dopen = new DirOpenButton("打开目录") {
            @Override
            protected void onClick() {
                super.onClick();
                File f = getSelectedFile();
                if (f != null) {
                    label.setValue(f.getAbsolutePath());
                }

            }
        };
        toolBar.add(label, fopen, dopen);
        hPanel.add(dirInput, fileInput, toolBar);

        frame.setRootPanel(hPanel);
        frame.show();

    }
}
