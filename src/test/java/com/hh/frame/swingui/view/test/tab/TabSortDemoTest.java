/*
 * Runs the table sort demo and checks, through its real popup menus, that every sort entry of
 * every sortable column can be clicked. It then checks that an ascending file-size sort orders the
 * sizes and keeps blank cells together. The menu helper opens a column's popup with a synthetic
 * header click, and cell reads a value in view order through the model. Gui's edt, all and until
 * do the component lookup and waiting, and disposeAll in the @After method removes the demo's
 * windows after each test.
 */
package com.hh.frame.swingui.view.test.tab;

import static com.hh.frame.swingui.view.tab_files.Gui.*;
import static org.junit.Assert.*;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

public class TabSortDemoTest {

    @After
    public void close() throws Exception {
        disposeAll();
    }

    /**
     * Converts the view row to its model row, so the value follows the current sort order while
     * the column index must already be a model index.
     */
    private static Object cell(JTable t, int row, int col) {
        return t.getModel().getValueAt(t.convertRowIndexToModel(row), col);
    }

    /** Opens the column's sort menu as a header click does and returns its items. */
    private static List<JMenuItem> menu(JTable t, int view) throws Exception {
        Rectangle r = edt(() -> t.getTableHeader().getHeaderRect(view));
        MouseEvent e = new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1,
                false, MouseEvent.BUTTON1);
        edt(() -> {
            ((AbsCol) t.getColumnModel().getColumn(view).getIdentifier()).getSortPopMenu().showPopup(e);
            return null;
        });
        until("menu", () -> !all(JMenuItem.class, m -> m.getText().endsWith("升序")).isEmpty());
        return edt(() -> all(JMenuItem.class, m -> true));
    }

    @Test
    public void everySortModeWorksAndGroupsNulls() throws Exception {
        // The demo is expected to build a 20-row table, and that row count is the only way the
        // test tells its table apart.
        edt(() -> {
            TabSortTest.main(new String[0]);
            return null;
        });
        until("table", () -> !all(JTable.class, t -> t.getRowCount() == 20).isEmpty());
        JTable t = all(JTable.class, x -> x.getRowCount() == 20).get(0);
        int sizeCol = -1;
        for (int v = 0; v < edt(t::getColumnCount); v++) {
            int view = v;
            Object id = edt(() -> t.getColumnModel().getColumn(view).getIdentifier());
            // Columns whose identifier is not an AbsCol, or that have no sort popup, are skipped,
            // so only sortable columns are exercised.
            if (!(id instanceof AbsCol) || ((AbsCol) id).getSortPopMenu() == null) {
                continue;
            }
            if ("c4".equals(((AbsCol) id).getName())) {
                sizeCol = view;
            }
            for (JMenuItem m : menu(t, view)) {
                edt(() -> {
                    m.doClick(0);
                    return null;
                });
            }
        }
        // Requires the c4 column to exist and not to be the first view column, since sizeCol stays
        // -1 when c4 is never seen.
        assertTrue(sizeCol > 0);
        for (JMenuItem m : menu(t, sizeCol)) {
            if (m.getText().equals("文件大小升序")) {
                edt(() -> {
                    m.doClick(0);
                    return null;
                });
            }
        }
        int c = t.convertColumnIndexToModel(sizeCol);
        BigDecimal last = null;
        boolean seenValue = false, nullAfterValue = false;
        for (int r = 0; r < 20; r++) {
            int row = r;
            Object v = edt(() -> cell(t, row, c));
            // Blank cells may lead or trail but may not split the values. For V, blank, V, the
            // second V finds nullAfterValue true and the assertion fails, while blank, V, V or V,
            // V, blank passes.
            if (v == null || v.toString().isEmpty()) {
                nullAfterValue |= seenValue;
                continue;
            }
            assertFalse("nulls not grouped", nullAfterValue);
            seenValue = true;
            // Sizes are compared as byte counts parsed by TabFileUtil rather than as text, and
            // each must be at least the one before it.
            BigDecimal d = TabFileUtil.strToByteSize(v.toString());
            assertTrue(last == null || last.compareTo(d) <= 0);
            last = d;
        }
        assertTrue(seenValue);
    }
}
