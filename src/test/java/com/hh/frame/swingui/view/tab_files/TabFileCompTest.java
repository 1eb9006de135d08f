/*
 * Drives a TabFileComp over a temporary folder holding two folders and two files. It navigates
 * with the URL bar and the up button, then copies and cuts files through the file table's
 * TransferHandler using a private Clipboard. The component works on the IFile passed in and
 * changes its path as it moves, so the test follows navigation through f.getPath() and jumps
 * folders with go(). Each step waits with until() for the status label, the listing or the files
 * on disk, because the work finishes outside the calling thread.
 */
package com.hh.frame.swingui.view.tab_files;

import static org.junit.Assert.*;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.menu.DirPopMenu;
import com.hh.frame.swingui.view.tab_files.menu.FilePopMenu;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.urlbar.base.LocalFilePath;

import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class TabFileCompTest extends Gui {
    /**
     * Returns each showing JTable in window-tree order; the test takes index 0 as the folder table
     * and index 1 as the file table.
     */
    private static List<JTable> tables() {
        return all(JTable.class, t -> true);
    }

    /**
     * True once any showing label has exactly this text, which is how the listing summary is
     * awaited.
     */
    private static boolean status(String s) {
        return !all(JLabel.class, l -> s.equals(l.getText())).isEmpty();
    }

    /**
     * Selects the first view row with any cell whose string form equals the name, and fails the
     * test if no row has one; it reads the table, so it is called inside edt().
     */
    private static void select(JTable t, String name) {
        for (int r = 0; r < t.getRowCount(); r++) {
            for (int c = 0; c < t.getColumnCount(); c++) {
                if (name.equals(String.valueOf(t.getValueAt(r, c)))) {
                    t.setRowSelectionInterval(r, r);
                    return;
                }
            }
        }
        fail("no row " + name);
    }


    @Test
    public void browseCopyWithSameNamePromptAndCut() throws Exception {
        File root = tmp.getRoot();
        FileUtils.writeStringToFile(new File(root, "a.txt"), "new", StandardCharsets.UTF_8);
        // writeStringToFile creates d1 as a parent, so the folder holds the same name a.txt with
        // different content for the replace prompt.
        FileUtils.writeStringToFile(new File(root, "d1/a.txt"), "old", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(root, "b.txt"), "b", StandardCharsets.UTF_8);
        new File(root, "d2").mkdir();
        HHSwingUi.init();
        IFile f = HHFileUtil.newLocalFile(root);
        // A one-element array lets the lambda hand back the component built on the event thread.
        TabFileComp[] tc = new TabFileComp[1];
        edt(() -> {
            HDialog d = new HDialog(null, 900, 600, false);
            tc[0] = new TabFileComp(f, new DirPopMenu(), new FilePopMenu());
            d.setRootPanel(tc[0].getPanel());
            d.show();
            return null;
        });
        // The summary text is built from the looked-up labels with the counts 2 and 2, matching
        // d1, d2, a.txt and b.txt.
        until("listing", () -> status(TabFileUtil.getLang("dir") + ":2," + TabFileUtil.getLang("file") + ":2"));
        JTable dirs = tables().get(0), files = tables().get(1);
        assertEquals(2, (int) edt(dirs::getRowCount));

        // enter d1 through the URL bar, then back up
        edt(() -> {
            // The URL field is the showing text field whose text is the root path.
            JTextField url = all(JTextField.class, t -> root.getPath().equals(t.getText())).get(0);
            url.setText(new File(root, "d1").getPath());
            // postActionEvent fires the field's action as if Enter were pressed.
            url.postActionEvent();
            return null;
        });
        // d1 holds only a.txt, so one file row.
        until("d1", () -> f.getPath().endsWith("d1") && files.getRowCount() == 1);
        // the URL bar's suggestions: sub-folders starting with the typed name
        assertEquals(Arrays.asList(new File(root, "d1").getPath(), new File(root, "d2").getPath()),
                new LocalFilePath().listDirs(root.getPath() + File.separator + "d"));
        // Matching is by prefix on the folder name, and the two folders come back in name order.
        click(TabFileUtil.getLang("up"));
        until("root", () -> f.getPath().equals(root.getPath()) && files.getRowCount() == 2);

        // copy a.txt, go into d1 and paste: the same-name prompt replaces the old file
        Clipboard clip = new Clipboard("test");
        // Copy, folder change and paste run in one event-thread call; go() refreshes directly
        // instead of waiting for the listing, and importData returns whether the paste was
        // accepted.
        edt(() -> {
            select(files, "a.txt");
            files.getTransferHandler().exportToClipboard(files, clip, TransferHandler.COPY);
            go(tc[0], f, new File(root, "d1"));
            return files.getTransferHandler().importData(new TransferHandler.TransferSupport(files, clip.getContents(null)));
        });
        // d1 already has a.txt, so the paste asks first; choosing replace leaves d1/a.txt holding
        // "new".
        waitDialog(TabFileUtil.getLang("fileReplaceConfirm"));
        click(TabFileUtil.getLang("replace"));
        until("replaced", () -> "new".equals(read(new File(root, "d1/a.txt"))));

        // cut b.txt from the root and paste it into d2
        edt(() -> {
            go(tc[0], f, root);
            select(files, "b.txt");
            // MOVE makes this a cut, so b.txt must leave the root after the paste.
            files.getTransferHandler().exportToClipboard(files, clip, TransferHandler.MOVE);
            go(tc[0], f, new File(root, "d2"));
            return files.getTransferHandler().importData(new TransferHandler.TransferSupport(files, clip.getContents(null)));
        });
        until("moved", () -> new File(root, "d2/b.txt").exists() && !new File(root, "b.txt").exists());
        until("refreshed", () -> files.getRowCount() == 1);
        // The earlier copy left the source a.txt in the root.
        assertTrue(new File(root, "a.txt").exists());
    }

    /**
     * Changes the shared IFile's folder and has the component reload it, without the URL bar.
     */
    private static void go(TabFileComp tc, IFile f, File dir) throws Exception {
        f.cd(dir.getPath());
        tc.refresh();
    }

    /**
     * Returns null when the file is missing or unreadable, so until() keeps polling instead of
     * failing.
     */
    static String read(File f) {
        try {
            return FileUtils.readFileToString(f, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
