/*
 * Copies a chosen file into a chosen directory on a background thread, while a progress bar shows
 * the percentage written. The button disables itself before the copy starts and the copy thread
 * turns it back on, so the button cannot start a second copy while one is running.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.ProgressBarInput;
import com.hh.frame.swingui.view.input.fc.DirChooserInput;
import com.hh.frame.swingui.view.input.fc.FileChooserInput;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

public class ProgressBarTest {
    private static ProgressBarInput progressBar;

    public static void main(String[] args) {
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HFrame frame = new HFrame();
        HPanel panel = new HPanel();
        FileChooserInput sourceInput = new FileChooserInput();
        sourceInput.setBtnText("选择文件");
        DirChooserInput targetInput = new DirChooserInput();
        targetInput.setBtnText("选择地址");
        progressBar = new ProgressBarInput();
        HBarPanel barPanel = new HBarPanel();
        LastPanel lastPanel = new LastPanel();
        HButton btn = new HButton("开始复制") {

            @Override
            protected void onClick() {
                // Both paths are read on the event thread at click time and passed to the copy
                // thread.
                String source = sourceInput.getValue();
                String target = targetInput.getValue();
                this.setEnabled(false);
                copyFile(source, target, this);
            }
        };
        barPanel.add(btn);
        panel.add(sourceInput);
        panel.add(targetInput);
        panel.add(progressBar);
        panel.add(barPanel);
        lastPanel.set(panel.getComp());
        HPanel rootPanel = new HPanel();
        rootPanel.setLastPanel(lastPanel);
        frame.setRootPanel(rootPanel);
        lastPanel.updateUI();
        frame.show();
    }

    /**
     * Returns at once, because all file work happens on the new thread.
     */
    private static void copyFile(String source, String target, HButton btn) {
        new Thread(() -> {
            File file = new File(source);
            // The copy keeps the source file name inside the target directory, and
            // FileOutputStream truncates any existing file of that name there.
            File newFile = new File(target + File.separator + file.getName());
            try (InputStream in = new FileInputStream(file); FileOutputStream fop = new FileOutputStream(newFile)) {
                // Copies in 1024-byte chunks. Only the c bytes returned by each read are written,
                // so the last, shorter chunk adds no extra bytes.
                byte[] bytes = new byte[1024];
                int c;
                while ((c = in.read(bytes)) != -1) {
                    fop.write(bytes, 0, c);
                    // percentage copied so far
                    long n = newFile.length() * 100 / file.length();
                    // Progress comes from the target's size on disk, not from a running count.
                    // After two full chunks of a 4096-byte source, 2048 * 100 / 4096 gives 50;
                    // multiplying before dividing keeps the integer result from truncating to 0.
                    progressBar.setValue(n + "");
                }
            } catch (Exception ex) {
                // A failed copy, e.g. with no source chosen, is shown as an error.
                ex.printStackTrace();
                SwingUtilities.invokeLater(() -> PopPaneUtil.error(ex));
            }
            // Re-enabled only after both streams are closed, also when the copy failed.
            btn.setEnabled(true);
        }).start();
    }

}
