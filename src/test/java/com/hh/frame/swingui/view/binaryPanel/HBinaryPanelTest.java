/*
 * Drives HBinaryPanel, which shows a file as hex rows in an RSyntaxTextArea while the file loads
 * in the background. temp writes files with known bytes, and text reads the first text area found
 * in the panel. Loads start either from the demo frame's chooser button or from loadFile directly.
 * Each test then polls with waitFor until the panel status is DONE before checking the text, the
 * exception or the layout.
 */
package com.hh.frame.swingui.view.binaryPanel;

import static com.hh.frame.swingui.view.tab_files.Gui.edt;
import static com.hh.frame.swingui.view.textEditor.test.GuiFinder.*;
import static org.junit.Assert.*;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.swingui.view.container.HFrame;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

import org.junit.Test;

public class HBinaryPanelTest {

    private static File temp(int size) throws Exception {
        File f = File.createTempFile("bin", ".dat");
        f.deleteOnExit();
        byte[] b = new byte[size];
        // Bytes 0 to 15 are 'A' to 'P', byte 19 is zero and the rest are 'x'. A 20-byte file
        // therefore gives two rows. The second row shows 78 78 78 00, then twelve blank
        // three-character slots, then xxx with the zero byte shown as a dot.
        for (int i = 0; i < size; i++) b[i] = (byte) (i < 16 ? 'A' + i : i == 19 ? 0 : 'x');
        Files.write(f.toPath(), b);
        return f;
    }

    private static String text(HBinaryPanel p) {
        return all(p.getComp(), RSyntaxTextArea.class).get(0).getText();
    }

    /** Demo: choose a file, the hex rows appear; 取消 stops a long load. */
    @Test
    public void chooseFileShowsRowsAndCancelStops() throws Exception {
        HFrame frame = edt(() -> { HFrame f = TestBinaryPanel.init(); f.show(); return f; });
        HBinaryPanel panel = (HBinaryPanel) frame.getRootPanel();
        JButton choose = byText(frame.getWindow(), JButton.class, "选择二进制文件");
        // The click is queued on the event thread so that chooseFile can answer, from this thread,
        // the dialog it opens.
        SwingUtilities.invokeLater(choose::doClick);
        chooseFile(temp(20));
        assertTrue(waitFor(() -> panel.getStatus() == JobStatus.DONE, 5000));
        assertNull(panel.getException());
        assertEquals("00000000  41 42 43 44 45 46 47 48 49 4A 4B 4C 4D 4E 4F 50 \tABCDEFGHIJKLMNOP\n"
                + "00000010  78 78 78 00 " + "   ".repeat(12) + "\txxx.", text(panel));
        assertFillsPanel(frame, panel);

        SwingUtilities.invokeLater(choose::doClick);
        chooseFile(temp(1_000_000));
        // Partial text shows the 1,000,000-byte load is under way before 取消 is pressed.
        assertTrue(waitFor(() -> text(panel).length() > 1000, 10000));
        edt(() -> { byText(frame.getWindow(), JButton.class, "取消").doClick(); return null; });
        assertTrue(waitFor(() -> panel.getStatus() == JobStatus.DONE, 2000));
        assertNull(panel.getException());
        // A full load would hold 62,500 rows of about 75 characters, so shorter text shows the
        // load stopped early.
        assertTrue(text(panel).length() < 1_000_000 / 16 * 75);
        assertFillsPanel(frame, panel);
        edt(() -> { frame.dispose(); return null; });
    }

    /** The hex area fills the frame's panel whatever the length of its text, and scrolls. */
    private static void assertFillsPanel(HFrame frame, HBinaryPanel panel) throws Exception {
        JScrollPane sp = all(panel.getComp(), JScrollPane.class).get(0);
        edt(() -> { frame.getWindow().validate(); return null; });
        // validate lays the frame out on the event thread before the heights are compared.
        assertEquals(panel.getComp().getHeight(), sp.getHeight());
    }

    /** A second file chosen while the first still loads shows only its own rows. */
    @Test
    public void secondLoadReplacesFirst() throws Exception {
        HBinaryPanel panel = new HBinaryPanel();
        panel.loadFile(temp(1_000_000).getAbsolutePath());
        assertTrue(waitFor(() -> text(panel).length() > 1000, 10000));
        panel.loadFile(temp(20).getAbsolutePath());
        assertTrue(waitFor(() -> panel.getStatus() == JobStatus.DONE, 5000));
        // The pause gives any rows still queued by the first load time to appear, so the check
        // would catch them.
        Thread.sleep(500);
        assertEquals("00000000  41 42 43 44 45 46 47 48 49 4A 4B 4C 4D 4E 4F 50 \tABCDEFGHIJKLMNOP\n"
                + "00000010  78 78 78 00 " + "   ".repeat(12) + "\txxx.", text(panel));
    }

    /** A file over 100000 rows stops with its message. */
    @Test
    public void fileOverLimitStops() throws Exception {
        HBinaryPanel panel = new HBinaryPanel();
        // 1,600,001 bytes is one byte more than 100,000 rows of 16.
        panel.loadFile(temp(1_600_001).getAbsolutePath());
        assertTrue(waitFor(() -> panel.getStatus() == JobStatus.DONE, 60000));
        assertEquals("文件超过100000行", panel.getException().getMessage());
    }
}
