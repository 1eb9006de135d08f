/*
 * Runs SameNameFileHandler.main on its own thread and answers its folder-replace prompt: it ticks
 * the apply-to-all checkbox, presses merge and checks the choice that main prints. It does not
 * extend Gui, so it imports the helpers statically and disposes the windows itself after each
 * test.
 */
package com.hh.frame.swingui.view.tab_files.fileConfirm;

import static com.hh.frame.swingui.view.tab_files.Gui.*;
import static org.junit.Assert.*;

import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Test;

public class SameNameFileHandlerTest {

    @After
    public void close() throws Exception {
        disposeAll();
    }

    @Test
    public void mainPrintsTheFolderPromptsChoice() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before the assertion reads it.
        System.setOut(new PrintStream(out, true));
        try {
            // main waits for the answer in its dialog, so it runs off the test thread, which then
            // works the dialog.
            Thread t = new Thread(() -> SameNameFileHandler.main(new String[0]));
            t.start();
            waitDialog(TabFileUtil.getLang("dirReplaceConfirm"));
            edt(() -> {
                all(JCheckBox.class, c -> TabFileUtil.getLang("sameDirOp").equals(c.getText())).get(0).doClick();
                return null;
            });
            click(TabFileUtil.getLang("merge"));
            t.join(10000);
            // After up to 10 seconds main must have returned, which shows the merge choice ended
            // the prompt.
            assertFalse(t.isAlive());
        } finally {
            System.setOut(old);
        }
        // Merge is reported as OVERRIDE, and the ticked box as allTheSame=true; the message shows
        // the whole output if the check fails.
        assertTrue(out.toString(), out.toString().contains("option=OVERRIDE, allTheSame=true"));
    }
}
