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
import javax.swing.RowSorter;

import org.junit.After;
import org.junit.Test;

public class TabSortJobTest {

    @After
    public void close() throws Exception {
        disposeAll();
    }

    private static Object cell(JTable t, int row, int col) {
        return t.getModel().getValueAt(t.convertRowIndexToModel(row), col);
    }

    @Test
    public void everySortModeWorksAndGroupsNulls() throws Exception {
        edt(() -> {
            TabSortTest.main(new String[0]);
            return null;
        });
        until("table", () -> !all(JTable.class, t -> t.getRowCount() == 20).isEmpty());
        JTable t = all(JTable.class, x -> x.getRowCount() == 20).get(0);
        int sizeCol = -1;
        for (int v = 0; v < edt(t::getColumnCount); v++) {
            int view = v;
            AbsCol col = edt(() -> (AbsCol) t.getColumnModel().getColumn(view).getIdentifier());
            if (col == null || col.getSortPopMenu() == null) {
                continue;
            }
            if ("c4".equals(col.getName())) {
                sizeCol = t.convertColumnIndexToModel(view);
            }
            edt(() -> {
                Rectangle r = t.getTableHeader().getHeaderRect(view);
                col.getSortPopMenu().showPopup(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            until("menu", () -> !all(JMenuItem.class, m -> m.getText().endsWith("升序")).isEmpty());
            List<JMenuItem> items = edt(() -> all(JMenuItem.class, m -> true));
            for (JMenuItem m : items) {
                edt(() -> {
                    m.doClick(0);
                    return null;
                });
            }
        }
        assertTrue(sizeCol > 0);
        int c = sizeCol;
        edt(() -> {
            t.getRowSorter().setSortKeys(null);
            ((javax.swing.table.TableRowSorter<?>) t.getRowSorter()).setComparator(c,
                    com.hh.frame.swingui.view.tab.menu.sort.SortType.fileSize.getComparator());
            t.getRowSorter().setSortKeys(java.util.Collections.singletonList(new RowSorter.SortKey(c, javax.swing.SortOrder.ASCENDING)));
            return null;
        });
        BigDecimal last = null;
        boolean seenValue = false, nullAfterValue = false;
        for (int r = 0; r < 20; r++) {
            Object v = edt(() -> cell(t, 0, c));
            int row = r;
            v = edt(() -> cell(t, row, c));
            if (v == null || v.toString().isEmpty()) {
                nullAfterValue |= seenValue;
                continue;
            }
            assertFalse("nulls not grouped", nullAfterValue);
            seenValue = true;
            BigDecimal d = TabFileUtil.strToByteSize(v.toString());
            assertTrue(last == null || last.compareTo(d) <= 0);
            last = d;
        }
        assertTrue(seenValue);
    }
}
