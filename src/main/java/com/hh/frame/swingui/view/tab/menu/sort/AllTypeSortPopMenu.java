/*
 * Header-click sort menu giving ascending and descending items for each configured sort type, plus
 * a cancel item. showPopup records the table and clicked model column, and each item calls sort
 * with its type and order. The items are rebuilt whenever the default type changes.
 */
package com.hh.frame.swingui.view.tab.menu.sort;

import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

/**
 * 列排序菜单:点击表头时弹出,每种排序方式的升序、降序,以及取消排序
 */
public class AllTypeSortPopMenu extends HPopMenu {
	private final SortType[] types;
	/**
	 * Set by a field initializer before the constructor body, so initItems already sees it.
	 */
	private SortType defSortType = SortType.alpha;
	private JTable table;
	private int modelCol = -1;

	public AllTypeSortPopMenu() {
		this(SortType.alpha, SortType.number);
	}

	protected AllTypeSortPopMenu(SortType... types) {
		this.types = types;
		initItems();
	}

	/**
	 * 默认的排序方式,排在菜单最前
	 */
	public void setDefSortType(SortType defSortType) {
		// Takes effect only if the type is among types; otherwise the order is unchanged.
		this.defSortType = defSortType;
		initItems();
	}

	private void initItems() {
		// Removes the previous items so rebuilding after setDefSortType does not duplicate them.
		clear();
		List<SortType> list = new ArrayList<>();
		for (SortType t : types) {
			// Moves the default type to the front; the others keep the order given to the
			// constructor.
			if (t == defSortType) list.add(0, t);
			else list.add(t);
		}
		for (SortType t : list) {
			String label = t == SortType.alpha ? "字符" : t == SortType.number ? "数字" : "文件大小";
			addItem(newItem(label + "升序", t, SortOrder.ASCENDING), newItem(label + "降序", t, SortOrder.DESCENDING));
		}
		addSeparator();
		// Null type and order make sort clear the sort keys.
		addItem(newItem("取消排序", null, null));
	}

	private HMenuItem newItem(String label, SortType t, SortOrder order) {
		return new HMenuItem(label) {
			@Override
			protected void onAction() {
				sort(t, order);
			}
		};
	}

	/**
	 * 由表头的点击弹出,记下所在的表格和列
	 */
	@Override
	public void showPopup(MouseEvent e) {
		JTableHeader header = (JTableHeader) e.getComponent();
		table = header.getTable();
		// A click outside any column gives -1, and JTable passes negative indexes through, so sort
		// then does nothing.
		modelCol = table.convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
		super.showPopup(e);
	}

	private void sort(SortType t, SortOrder order) {
		// Does nothing unless a table was recorded, a column was hit and the sorter is a
		// TableRowSorter.
		if (table == null || modelCol < 0 || !(table.getRowSorter() instanceof TableRowSorter)) return;
		TableRowSorter<?> sorter = (TableRowSorter<?>) table.getRowSorter();
		if (t == null) {
			sorter.setSortKeys(null);
			return;
		}
		// The comparator is set per model column, so it stays on that column for later sorts.
		sorter.setComparator(modelCol, t.getComparator());
		// Replaces any existing keys with a single key, so only this column is sorted.
		sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(modelCol, order)));
		sorter.sort();
	}
}
