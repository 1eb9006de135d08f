/*
 * Shows DirPanel and FilePanel alone in an HFrame over a temporary folder with two folders and one
 * file, and checks each listing. folder() builds the files and show() puts a panel on screen and
 * loads the path. The DirPanel tests also follow the up button and look for the modify time among
 * the cells.
 */
package com.hh.frame.swingui.view.tab_files.panel;

import static org.junit.Assert.*;

import com.hh.frame.common.util.DateUtil;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.tab_files.Gui;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.util.Date;

import javax.swing.JTable;

import org.junit.Test;

public class PanelsTest extends Gui {
    /**
     * Two folders and one file, so a folder listing has 2 rows and a file listing has 1.
     */
    private IFile folder() throws Exception {
        new File(tmp.getRoot(), "d1").mkdir();
        new File(tmp.getRoot(), "d2").mkdir();
        new File(tmp.getRoot(), "x.txt").createNewFile();
        return HHFileUtil.newLocalFile(tmp.getRoot());
    }

    /**
     * Builds the frame, loads the path and returns the first showing table, all on the event
     * thread.
     */
    private static JTable show(PkgBasePanel p, IFile f) throws Exception {
        return edt(() -> {
            HFrame frame = new HFrame(800);
            frame.setRootPanel(p.getPanel());
            frame.show();
            p.refresh(f.getPath());
            return all(JTable.class, t -> true).get(0);
        });
    }

    @Test
    public void dirPanelAloneListsFoldersAndGoesUp() throws Exception {
        IFile f = folder();
        DirPanel p = edt(() -> new DirPanel(new HBarPanel(), f));
        JTable t = show(p, f);
        assertEquals(2, t.getRowCount());
        // the up button leads to the parent, whose listing holds the temporary folder
        click(TabFileUtil.getLang("up"));
        // The panel changes the shared IFile's path, so its parent is reached through f.getPath().
        until("parent", () -> f.getPath().equals(tmp.getRoot().getParent()));
        // Only a non-empty listing is required, since the contents of the parent folder are not
        // fixed.
        until("ls", () -> t.getRowCount() > 0);
    }

    @Test
    public void dirPanelShowsModifyTime() throws Exception {
        IFile f = folder();
        // modified in 2000, last read in 2010
        Files.getFileAttributeView(new File(tmp.getRoot(), "d1").toPath(), BasicFileAttributeView.class)
                .setTimes(FileTime.fromMillis(946684800000L), FileTime.fromMillis(1262304000000L), null);
        DirPanel p = edt(() -> new DirPanel(new HBarPanel(), f));
        JTable t = show(p, f);
        String cells = edt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    sb.append(t.getValueAt(r, c)).append('|');
                }
            }
            return sb.toString();
        });
        // The modify time, formatted by DateUtil.dateToStr with false, must appear in some cell;
        // the failure message shows every cell.
        assertTrue(cells, cells.contains(DateUtil.dateToStr(new Date(946684800000L), false)));
    }

    @Test
    public void filePanelAloneListsFiles() throws Exception {
        IFile f = folder();
        FilePanel p = edt(() -> new FilePanel(f));
        JTable t = show(p, f);
        assertEquals(1, t.getRowCount());
    }
}
