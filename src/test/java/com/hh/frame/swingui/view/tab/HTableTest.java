/*
 * Exercises HTable's model rules through two paths: one puts the table in a frame and drives the
 * header sort menu and a SearchToolBar filter, the other calls the model directly with no window.
 * Rows come from rows(), which makes one map per name/key pair. The checks compare view indexes
 * (what JTable shows after sort and filter) with HTable's own model counts, row beans and their
 * statuses. The same data is loaded again after a filter, and with null, to show what a load keeps
 * and what it drops.
 */
package com.hh.frame.swingui.view.tab;

import static com.hh.frame.swingui.view.test.tab.TabDemosTest.center;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.click;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.edt;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.item;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * Model rules of HTable: view rows vs model rows, statuses, the value fallback, the sort orders.
 */
public class HTableTest {

	/**
	 * Reads the arguments as pairs: each even index is the "n" value and the next is the "k"
	 * value, so an odd count throws at nk[i + 1]; nulls go into the map as they are.
	 */
	private static List<Map<String, String>> rows(String... nk) {
		List<Map<String, String>> l = new ArrayList<>();
		for (int i = 0; i < nk.length; i += 2) {
			Map<String, String> m = new HashMap<>();
			m.put("n", nk[i]);
			m.put("k", nk[i + 1]);
			l.add(m);
		}
		return l;
	}

	@Test
	public void viewRowsFollowSortAndFilter() throws Exception {
		HTable tab = new HTable();
		DataCol n = new DataCol("n", "数");
		n.setSortPopMenu(new AllTypeSortPopMenu());
		tab.addCols(n, new DataCol("k", "键"));
		SearchToolBar bar = new SearchToolBar(tab);
		// Six rows whose "n" values mix a number with a decimal point, a negative, null, the empty
		// string, letters and plain integers, so the numeric sort has a case of each kind; start 1
		// is the sequence base.
		tab.load(rows("10", "a", "-2.32", "b", null, "c", "", "d", "abc", "e", "3", "f"), 1);
		JTable t = tab.getComp();
		JFrame f = new JFrame();
		edt(() -> {
			f.add(new JScrollPane(t));
			f.pack();
			f.setVisible(true);
		});
		try {
			// Header rect 1 is the "n" column, because view column 0 holds the sequence number and
			// column 2 holds "k".
			click(t.getTableHeader(), center(t.getTableHeader().getHeaderRect(1)), 1, false, false);
			press(item("数字升序"));
			// null, then the non-numbers, then the numbers in numeric order
			List<String> ks = new ArrayList<>();
			for (int i = 0; i < 6; i++) ks.add(tab.getRowBean(i).getCurrRow().get("k"));
			// Numerically -2.32 < 3 < 10, giving b, f, a, where a text sort would put "10" before
			// "3"; getRowBean therefore indexes view rows.
			assertEquals(Arrays.asList("c", "d", "e", "b", "f", "a"), ks);
			// The first view row is model row 2 (the null row "c"), so with start 1 the sequence
			// is 1 + 2 = 3.
			assertEquals(3, t.getValueAt(0, 0)); // sequence = start + model row
			edt(() -> ((JTextField) bar.getHComp(SearchToolBar.TAB_SEARCH_INPUT_ID).getComp()).setText("B"));
			// The filter matches without regard to case and on any column: "abc" (key e) and key
			// "b" pass and the other four do not, and the sort order still holds.
			assertEquals(2, t.getRowCount());
			assertEquals("e", tab.getRowBean(0).getCurrRow().get("k"));
			edt(() -> t.setRowSelectionInterval(1, 1));
			// Selecting view row 1 returns the bean for "b", so the selected beans are mapped from
			// view rows to model rows.
			assertEquals("b", tab.getSelectedRowBeans().get(0).getCurrRow().get("k"));
			edt(() -> t.setValueAt("z", 1, 2));
			assertEquals(RowStatus.UPDATE, tab.getRowBeans(RowStatus.UPDATE).get(0).getStatus());
			assertEquals("z", tab.getRowBeans(RowStatus.UPDATE).get(0).getCurrRow().get("k"));
			// HTable's own count is still 6 while the JTable shows 2, because it counts model rows
			// and ignores the filter.
			assertEquals(6, tab.getRowCount());
			tab.load(rows("x", "y"), 1);
			assertEquals(0, t.getRowCount()); // the filter stays after a load
		} finally {
			edt(() -> f.dispose());
		}
	}

	@Test
	public void statusesAndPartialCurrRow() {
		HTable tab = new HTable();
		tab.addCols(new DataCol("n", "数"), new DataCol("k", "键"));
		// No frame is built, so the model is used on its own, without the sort or filter layer.
		tab.load(rows("0", "a", "1", "b", "2", "c"), 1);
		TableModel m = tab.getComp().getModel();
		// Writing back the value that was loaded ("a") does not count as a change, so the row
		// stays OLD.
		m.setValueAt("a", 0, 2);
		assertEquals(RowStatus.OLD, tab.getRowBean(0).getStatus());
		// a rename replaces currRow with the new name only: the other cells keep the loaded values,
		// and the editor handing back that name changes nothing
		HTabRowBean b1 = tab.getRowBean(1);
		b1.setCurrRow(new HashMap<>(Map.of("n", "new")));
		m.setValueAt("new", 1, 1);
		assertEquals(RowStatus.OLD, b1.getStatus());
		// "k" is missing from the one-entry currRow, so the model falls back to the loaded value
		// "b".
		assertEquals("b", m.getValueAt(1, 2));
		assertEquals(1, b1.getCurrRow().size());

		tab.add(1, rows("x", "y").get(0));
		// Index 99 is past the end and the row is appended: 3 loaded rows plus x at 1 make 4, so p
		// lands at index 4.
		tab.add(99, rows("p", "q").get(0));
		assertEquals("x", tab.getRowBean(1).getCurrRow().get("n"));
		// An added row has no old row, which is how it differs from a loaded one.
		assertNull(tab.getRowBean(1).getOldRow());
		assertEquals("p", tab.getRowBean(4).getCurrRow().get("n"));
		tab.getComp().setRowSelectionInterval(0, 1);
		// Deletes loaded row "0" and added row x, leaving 5 - 2 = 3 rows.
		tab.deleteSelectRow();
		assertEquals(3, tab.getRowCount());
		// Only the loaded row is kept as DEL with its old values; the deleted added row is gone
		// entirely, so p is the single ADD left.
		assertEquals(1, tab.getRowBeans(RowStatus.DEL).size());
		assertEquals("0", tab.getRowBeans(RowStatus.DEL).get(0).getOldRow().get("n"));
		assertEquals(1, tab.getRowBeans(RowStatus.ADD).size());
		tab.load(null, 1);
		// Loading null is accepted and clears the DEL list along with the rows.
		assertEquals(0, tab.getRowBeans(RowStatus.DEL).size());
	}
}
