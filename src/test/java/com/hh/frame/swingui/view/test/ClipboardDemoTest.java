/*
 * Runs the ClipboardUtilTest demo against the system clipboard: it loads text into an editable
 * RSyntaxTextArea, saves edited text back, loads a file list as read-only text, then clears the
 * clipboard. Each button is found by its text with GuiFinder and pressed on the event thread.
 */
package com.hh.frame.swingui.view.test;

import static com.hh.frame.swingui.view.tab_files.Gui.edt;
import static com.hh.frame.swingui.view.textEditor.test.GuiFinder.*;
import static org.junit.Assert.*;

import com.hh.frame.swingui.view.util.ClipboardUtil;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.apache.commons.io.FileUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.Test;

public class ClipboardDemoTest {

    /** ClipboardUtilTest: load text and a file list from the clipboard, write edited text back, clear. */
    @Test
    public void loadShowWriteBackClear() throws Exception {
        File dir = Files.createTempDirectory("clip").toFile();
        // The clipboard.tempDir property points at a folder made for this test, which is deleted
        // in finally.
        System.setProperty("clipboard.tempDir", dir.getPath());
        // Windows open before the demo are recorded so that only the demo's windows are closed at
        // the end.
        List<Window> before = Arrays.asList(Window.getWindows());
        try {
            ClipboardUtil.putText("hello clipboard");
            edt(() -> { ClipboardUtilTest.main(new String[0]); return null; });
            // Waits up to 5000 ms for the window that has the load button.
            Window w = waitWindow(x -> byText(x, JButton.class, "加载当前粘贴数据") != null, 5000);
            edt(() -> { byText(w, JButton.class, "加载当前粘贴数据").doClick(); return null; });
            RSyntaxTextArea area = edt(() -> all(w, RSyntaxTextArea.class).get(0));
            assertEquals("hello clipboard", area.getText());
            assertTrue(area.isEditable());

            edt(() -> {
                area.setText("edited");
                byText(w, JButton.class, "当前内容保存到粘贴板").doClick();
                return null;
            });
            // The save button wrote the area's text to the system clipboard.
            assertEquals("edited", ClipboardUtil.getText());

            File f = new File(System.getProperty("java.io.tmpdir"));
            ClipboardUtil.putFileList(Arrays.asList(f));
            edt(() -> { byText(w, JButton.class, "加载当前粘贴数据").doClick(); return null; });
            RSyntaxTextArea list = edt(() -> all(w, RSyntaxTextArea.class).get(0));
            // A file list is shown as one absolute path per line, each ending with the line
            // separator, and cannot be edited.
            assertEquals(f.getAbsolutePath() + System.lineSeparator(), list.getText());
            assertFalse(list.isEditable());

            edt(() -> { byText(w, JButton.class, "清空粘贴板").doClick(); return null; });
            assertTrue(ClipboardUtil.isEmpty());
        } finally {
            // Only the windows that appeared during the test are disposed.
            edt(() -> { for (Window x : Window.getWindows()) if (!before.contains(x)) x.dispose(); return null; });
            FileUtils.deleteDirectory(dir);
        }
    }
}
