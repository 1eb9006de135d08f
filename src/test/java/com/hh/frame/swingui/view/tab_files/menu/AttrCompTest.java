package com.hh.frame.swingui.view.tab_files.menu;

import static org.junit.Assert.*;

import com.hh.frame.common.util.OtherUtil;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.Gui;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Opens AttrComp on folder d and waits for the size label to show the total of its files, nested
 * ones included. It then types a new name into the name field, presses sure and waits until the
 * folder is renamed on disk.
 */
public class AttrCompTest extends Gui {
    @Test
    public void showsTheCountedSizeAndRenames() throws Exception {
        FileUtils.writeStringToFile(new File(tmp.getRoot(), "d/a.txt"), "12345", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(tmp.getRoot(), "d/e/b.txt"), "123", StandardCharsets.UTF_8);
        IFile f = HHFileUtil.newLocalFile(tmp.getRoot());
        edt(() -> {
            new AttrComp(f.getChildFile("d")).show(new HDialog(null, 500, 500, false));
            return null;
        });
        // 5 bytes in a.txt plus 3 in e/b.txt make 8, shown as the formatted size followed by the
        // byte count.
        String size = String.format("%s(%s字节)", OtherUtil.formatFileSize(8), 8);
        until("size", () -> !all(JLabel.class, l -> size.equals(l.getText())).isEmpty());
        edt(() -> {
            // The name field is the showing text field that holds "d".
            all(JTextField.class, t -> "d".equals(t.getText())).get(0).setText("n");
            return null;
        });
        click(TabFileUtil.getLang("sure"));
        // The nested file under the new name shows that the whole folder was moved.
        until("renamed", () -> new File(tmp.getRoot(), "n/e/b.txt").exists());
    }
}
