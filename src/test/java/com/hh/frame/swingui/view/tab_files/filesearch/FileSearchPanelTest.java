/*
 * Runs a FileSearchPanel over a temporary tree, waits for the result tip and the end label, then
 * clicks the last cell of the test.txt row. enterDir is overridden to record the folder passed to
 * it instead of changing folder, so the test can check that folder.
 */
package com.hh.frame.swingui.view.tab_files.filesearch;

import static org.junit.Assert.*;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.Gui;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class FileSearchPanelTest extends Gui {
    @Test
    public void searchListsMatchesAndEntersTheirFolder() throws Exception {
        File root = tmp.getRoot();
        new File(root, "d/e").mkdirs();
        new File(root, "d/e/test.txt").createNewFile();
        new File(root, "note.txt").createNewFile();
        new File(root, "x.log").createNewFile();
        List<String> entered = new ArrayList<>();
        // Building, showing and starting the search all happen in one event-thread call.
        FileSearchPanel p = edt(() -> {
            FileSearchPanel sp = new FileSearchPanel(HHFileUtil.newLocalFile(root)) {
                @Override
                protected void enterDir(String dir) {
                    entered.add(dir);
                }
            };
            HDialog d = new HDialog(null, 800, 600, false);
            d.setRootPanel(sp.getPanel());
            d.show();
            // The pattern needs a "t" followed by at least one more character; test.txt and
            // note.txt match, while x.log and the folders d and e contain no t.
            sp.setSearch("*t*?*");
            sp.search();
            return sp;
        });
        // The tip is the foundTip label filled with 2, 0 and 2.
        String tip = String.format(TabFileUtil.getLang("foundTip"), 2, 0, 2);
        until("results", () -> !all(JLabel.class, l -> tip.equals(l.getText())).isEmpty());
        until("end", () -> !all(JLabel.class, l -> TabFileUtil.getLang("endSearch").equals(l.getText())).isEmpty());
        JTable t = all(JTable.class, x -> true).get(0);
        // click the "enterDir" button in the last cell of the test.txt row
        Rectangle cell = edt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    if ("test.txt".equals(String.valueOf(t.getValueAt(r, c)))) {
                        return t.getCellRect(r, t.getColumnCount() - 1, false);
                    }
                }
            }
            return null;
        });
        // MouseEvent's class was already initialised by Gui's static block, before any window
        // opened, so it can be built here off the event thread.
        MouseEvent e = new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + cell.width / 2,
                cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1);
        edt(() -> {
            t.dispatchEvent(e);
            return null;
        });
        until("entered", () -> !entered.isEmpty());
        // The folder passed on is the one that holds the match, d/e.
        assertEquals(new File(root, "d/e").getPath(), entered.get(0));
        edt(() -> {
            p.stopSearch();
            return null;
        });
    }
}
