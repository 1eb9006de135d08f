/*
 * Header pop-up menu that hides the clicked column and later restores all hidden ones. showPopup
 * records the table and the clicked view column, and the menu items act on that state. Hidden
 * columns and their view indexes are kept in two parallel lists that must stay in step.
 */
package com.hh.frame.swingui.view.tab.menu.head;

import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表头右键菜单:隐藏该列,显示所有列
 */
public class DefHeaderPopMenu extends HPopMenu {
	private JTable table;
	private TableColumn column;
	private int columnIndex;
	/**
	 * Hidden columns in hiding order; hideIndexs holds each one's view index at the time it was
	 * hidden.
	 */
	private final List<TableColumn> hideCols = new ArrayList<>();
	private final List<Integer> hideIndexs = new ArrayList<>();

	public DefHeaderPopMenu() {
		addItem(new HMenuItem("隐藏该列") {
			@Override
			protected void onAction() {
				// column is null when the click missed a column or the column has already been
				// hidden from this popup.
				if (column == null) return;
				hideIndexs.add(columnIndex);
				hideCols.add(column);
				table.getColumnModel().removeColumn(column);
				// Cleared so a second click before the next popup cannot record the same column
				// twice.
				column = null;
			}
		}, new HMenuItem("显示所有列") {
			@Override
			protected void onAction() {
				if (table == null) return;
				TableColumnModel cm = table.getColumnModel();
				// 倒序放回原来的位置
				for (int i = hideCols.size() - 1; i >= 0; i--) {
					cm.addColumn(hideCols.get(i));
					// addColumn appends at the end, then the column moves to its saved index,
					// capped at the last position. Example: A B C D, hide B (1) then D (2) leaves
					// A C; restoring D then B gives A C D, then A B C D.
					cm.moveColumn(cm.getColumnCount() - 1, Math.min(hideIndexs.get(i), cm.getColumnCount() - 1));
				}
				hideCols.clear();
				hideIndexs.clear();
			}
		});
	}

	/**
	 * 由表头的右键弹出,记下表格和点中的列
	 */
	@Override
	public void showPopup(MouseEvent e) {
		JTableHeader header = (JTableHeader) e.getComponent();
		table = header.getTable();
		// View index, or -1 when the point is not over a column.
		columnIndex = header.columnAtPoint(e.getPoint());
		column = columnIndex < 0 ? null : table.getColumnModel().getColumn(columnIndex);
		super.showPopup(e);
	}
}
