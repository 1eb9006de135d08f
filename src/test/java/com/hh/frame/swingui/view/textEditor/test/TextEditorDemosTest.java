/*
 * Drives the text area and text editor demos through their real windows, using GuiFinder lookups
 * and edt calls. editorDemo follows one session in order: opening a GBK, CRLF Java file, editing,
 * Save, Save As, an external change with its reload prompt, find and replace, a new tab, and two
 * close prompts. Each step depends on the tab layout and file contents left by the step before it.
 * Modal actions are started with invokeLater so the test thread can answer the dialog while it is
 * open.
 */
package com.hh.frame.swingui.view.textEditor.test;

import static com.hh.frame.swingui.view.tab_files.Gui.edt;
import static com.hh.frame.swingui.view.textEditor.test.GuiFinder.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.junit.Test;

public class TextEditorDemosTest {

    /** TestTextArea: the area with line numbers shows CExample.txt plus the comment line. */
    @Test
    public void textAreaShowsExample() throws Exception {
        TestTextArea.main(new String[0]);
        // The window is found by content rather than by title, since the demo's window is the one
        // whose area starts with #include.
        Window w = waitWindow(x -> all(x, RTextScrollPane.class).stream().anyMatch(p -> p.getTextArea().getText().startsWith("#include")), 5000);
        RTextScrollPane sp = all(w, RTextScrollPane.class).get(0);
        String example = IOUtils.toString(TestTextArea.class.getResource("CExample.txt"), StandardCharsets.UTF_8);
        // The comment line follows the example text directly, with no separator added.
        assertEquals(example + "//大家好，我是注释", sp.getTextArea().getText());
        assertTrue(sp.getLineNumbersEnabled());
        edt(() -> { w.dispose(); return null; });
    }

    /**
     * Setting the option pane's value closes the dialog that JOptionPane created, and the waiting
     * show call then returns YES_OPTION.
     */
    private static void yes() throws Exception {
        Window w = waitWindow(x -> !all(x, JOptionPane.class).isEmpty(), 5000);
        edt(() -> { all(w, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION); return null; });
    }

    /** TestTextEditor: open (syntax, charset), edit, save, save as, reload, find/replace, new, close prompt. */
    @Test
    public void editorDemo() throws Exception {
        File dir = Files.createTempDirectory("editor").toFile();
        File a = new File(dir, "A.java"), c = new File(dir, "C.java");
        // The expected bytes after the edit: the file's GBK encoding and CRLF endings must survive
        // a save, with only the inserted x added.
        byte[] saved = "xclass A {\r\n  // 中文\r\n}\r\n".getBytes("GBK");
        Files.write(a.toPath(), "class A {\r\n  // 中文\r\n}\r\n".getBytes("GBK"));
        System.setProperty("editor.file", a.getPath());
        edt(() -> { TestTextEditor.main(new String[0]); return null; });
        JFrame f = (JFrame) waitWindow(w -> w instanceof JFrame && "Text Editor".equals(((JFrame) w).getTitle()), 5000);
        JTabbedPane tabs = all(f, JTabbedPane.class).get(0);
        RSyntaxTextArea area = all(tabs.getComponentAt(0), RSyntaxTextArea.class).get(0);
        assertEquals("text/java", area.getSyntaxEditingStyle());
        // The area holds LF-only text. The CRLF style is remembered separately and reported by the
        // CRLF label.
        assertEquals("class A {\n  // 中文\n}\n", area.getText());
        assertNotNull(byText(tabs, JLabel.class, "gbk"));
        assertNotNull(byText(tabs, JLabel.class, "CRLF"));

        edt(() -> { area.insert("x", 0); return null; });
        assertEquals("*A.java", tabs.getTitleAt(0));
        // The insert at offset 0 marks the tab dirty with a leading asterisk.
        assertNotNull(byText(tabs, JLabel.class, "1:1"));
        edt(() -> { menuItem(f, "Save").doClick(); return null; });
        assertArrayEquals(saved, Files.readAllBytes(a.toPath()));
        assertEquals("A.java", tabs.getTitleAt(0));
        // Save As shows a modal file chooser, so it is clicked later and chooseFile answers it
        // from this thread.
        SwingUtilities.invokeLater(menuItem(f, "Save As")::doClick);
        chooseFile(c);
        assertTrue(waitFor(() -> "C.java".equals(tabs.getTitleAt(0)), 5000));
        edt(() -> null); // the save sets the title before it writes the file, in the same event
        assertArrayEquals(saved, Files.readAllBytes(c.toPath()));

        // changed on disk: the reload prompt reads it back, unmodified, and does not ask again
        Files.write(c.toPath(), "class C { // foo }\r\n".getBytes());
        // Moving the modified time 5 seconds ahead makes the disk copy clearly newer than the
        // editor's copy. The caret move comes before the reload prompt that yes answers.
        c.setLastModified(c.lastModified() + 5000);
        SwingUtilities.invokeLater(() -> area.setCaretPosition(2));
        yes();
        assertTrue(waitFor(() -> area.getText().equals("class C { // foo }\n"), 5000));
        Thread.sleep(300);
        // After the reload, no second prompt may appear within a further 300 ms window, and the
        // title must not be marked dirty.
        assertNull(waitWindow(x -> !all(x, JOptionPane.class).isEmpty(), 300));
        assertEquals("C.java", tabs.getTitleAt(0));

        SwingUtilities.invokeLater(menuItem(f, "Find and Replace")::doClick);
        Window dlg = waitWindow(x -> x != f && !all(x, JTextField.class).isEmpty(), 5000);
        edt(() -> {
            // The first text field is the search text and the second is the replacement, in the
            // order all finds them in the dialog.
            all(dlg, JTextField.class).get(0).setText("foo");
            all(dlg, JTextField.class).get(1).setText("bar");
            byText(dlg, JButton.class, "Replace All").doClick();
            byText(dlg, JButton.class, "Close").doClick();
            return null;
        });
        assertEquals("class C { // bar }\n", area.getText());
        assertFalse(dlg.isShowing());

        // File > New keeps the open tab's highlighting; Yes on closing C.java saves C.java
        edt(() -> { menuItem(f, "New").doClick(); return null; });
        assertEquals("new_1", tabs.getTitleAt(tabs.getSelectedIndex()));
        assertEquals("text/java", area.getSyntaxEditingStyle());
        // The × button on tab 0 belongs to C.java. The close prompt is modal, so the button is
        // clicked later, and Yes saves the file with CRLF restored.
        SwingUtilities.invokeLater(byText(tabs.getTabComponentAt(0), JButton.class, "×")::doClick);
        yes();
        assertTrue(waitFor(() -> tabs.getTabCount() == 1, 5000));
        assertEquals("class C { // bar }\r\n", new String(Files.readAllBytes(c.toPath())));

        // Yes on closing the edited new_1, then cancelling its save dialog, keeps the tab and its text
        RSyntaxTextArea area1 = all(tabs.getComponentAt(0), RSyntaxTextArea.class).get(0);
        edt(() -> { area1.insert("y", 0); return null; });
        SwingUtilities.invokeLater(byText(tabs.getTabComponentAt(0), JButton.class, "×")::doClick);
        yes();
        Window fc = waitWindow(x -> !all(x, JFileChooser.class).isEmpty(), 5000);
        edt(() -> { all(fc, JFileChooser.class).get(0).cancelSelection(); return null; });
        assertTrue(waitFor(() -> !fc.isShowing(), 5000));
        // The sleep and the empty edt call let any pending close finish before the test checks
        // that the tab still exists, dirty and unchanged.
        Thread.sleep(300);
        edt(() -> null);
        assertEquals("*new_1", tabs.getTitleAt(0));
        assertEquals("y", all(tabs.getComponentAt(0), RSyntaxTextArea.class).get(0).getText());
        edt(() -> { f.dispose(); return null; });
    }
}
