/*
 * Wraps a JTable whose columns are AbsCol definitions and whose rows are HTabRowBean objects that
 * track loaded values, edits and status. Two models read the same cols and rows lists: TabModel
 * shows one record per row after a sequence column, and TransModel shows the data transposed.
 * load, add and deleteSelectRow cancel any open edit, change the lists, then notify the active
 * model. Row numbers passed in by callers are view rows, converted through the sorter, which also
 * applies the search filter.
 */
package com.hh.frame.swingui.view.tab;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;
import com.hh.frame.swingui.view.tab.menu.body.AbsTabBodyPopMenu;
import com.hh.frame.swingui.view.tab.menu.head.DefHeaderPopMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * 表格。模型第0列是序号列,第i列是第i个addCols加入的列(含隐藏列)。
 * 每行是一个HTabRowBean;带行号的方法都用表格显示的行(排序、过滤之后)。
 */
public class HTable {
	/**
	 * The order fixes model column numbers: cols.get(i) is model column i+1.
	 */
	private final List<AbsCol> cols = new ArrayList<>();
	private final List<HTabRowBean> rows = new ArrayList<>();
	/**
	 * Loaded rows removed by deleteSelectRow, kept with status DEL until the next load.
	 */
	private final List<HTabRowBean> delRows = new ArrayList<>();
	private final TabModel model = new TabModel();
	private final TransModel transModel = new TransModel();
	private final TableRowSorter<TabModel> sorter;
	private final JTable table;
	/**
	 * Sequence number of the first model row; row r shows startNum + r.
	 */
	private int startNum = 1;
	private boolean dClick = false;
	private boolean seqShow = true;
	private boolean horizontal = true;
	private AbsTabBodyPopMenu rowPopMenu;
	private DefHeaderPopMenu headPopMenu;

	public HTable() {
		table = new JTable(model) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean editCellAt(int row, int column, EventObject e) {
				// 允许双击时鼠标不开始编辑,键盘(F2、输入)仍可编辑
				if (dClick && e instanceof MouseEvent) return false;
				return super.editCellAt(row, column, e);
			}

			@Override
			public boolean getScrollableTracksViewportWidth() {
				// 列宽之和小于可见宽度时拉伸填满,否则出现横向滚动条
				int w = 0;
				for (int i = 0; i < getColumnCount(); i++) {
					w += getColumnModel().getColumn(i).getPreferredWidth();
				}
				// With no parent it returns false, so the table keeps its own width.
				return getParent() != null && w < getParent().getWidth();
			}
		};
		sorter = new TableRowSorter<TabModel>(model) {
			@Override
			public boolean isSortable(int column) {
				// Model column 0 is the sequence column and is never sortable.
				return column > 0 && cols.get(column - 1).isSortable();
			}

			@Override
			public void toggleSortOrder(int column) {
				// 有排序菜单的列点击表头时弹出菜单
				if (column > 0 && cols.get(column - 1).getSortPopMenu() != null) return;
				super.toggleSortOrder(column);
			}
		};
		// Columns are built by buildCols from cols rather than generated from the model, so hidden
		// columns, widths and the sequence column are controlled here.
		table.setAutoCreateColumnsFromModel(false);
		table.setRowSorter(sorter);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		buildCols();

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Both press and release are checked because isPopupTrigger is true on different
				// events on different platforms.
				showRowPopMenu(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showRowPopMenu(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				// A double-click needs dClick, the horizontal style, the left button and a row
				// under the pointer; the view row is converted to its bean.
				if (dClick && horizontal && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && row >= 0) {
					onDClick(getRowBean(row));
				}
			}
		});
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (headPopMenu != null && e.isPopupTrigger()) headPopMenu.showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (headPopMenu != null && e.isPopupTrigger()) headPopMenu.showPopup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				int column = table.getTableHeader().columnAtPoint(e.getPoint());
				// Only a single left click opens a column's sort menu. toggleSortOrder skips such
				// columns, so the click does not also sort.
				if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1 || column < 0) return;
				// The sequence column's identifier is not an AbsCol, so it is skipped.
				Object id = table.getColumnModel().getColumn(column).getIdentifier();
				if (id instanceof AbsCol && ((AbsCol) id).isSortable() && ((AbsCol) id).getSortPopMenu() != null) {
					((AbsCol) id).getSortPopMenu().showPopup(e);
				}
			}
		});
	}

	private void showRowPopMenu(MouseEvent e) {
		if (rowPopMenu == null || !e.isPopupTrigger()) return;
		int row = table.rowAtPoint(e.getPoint());
		// Right-clicking an unselected row selects just that row before the menu opens;
		// right-clicking inside the current selection keeps the selection.
		if (row >= 0 && !table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
		rowPopMenu.showPopup(e);
	}

	public JTable getComp() {
		return table;
	}

	public void addCols(AbsCol... newCols) {
		for (AbsCol col : newCols) {
			cols.add(col);
			col.setTab(this);
		}
		// In horizontal mode the column model is rebuilt by hand because automatic column creation
		// is off. In transposed mode the JTable regenerates the columns itself.
		if (horizontal) {
			model.fireTableStructureChanged();
			buildCols();
		} else {
			transModel.fireTableStructureChanged();
		}
	}

	public AbsCol getColumn(String name) {
		for (AbsCol col : cols) {
			// Returns the first column whose name matches, or null when none does.
			if (col.getName().equals(name)) return col;
		}
		return null;
	}

	/**
	 * 按列重建表格的列:序号列、各显示的列
	 */
	private void buildCols() {
		TableColumnModel cm = table.getColumnModel();
		// Clears every view column before rebuilding.
		while (cm.getColumnCount() > 0) {
			cm.removeColumn(cm.getColumn(0));
		}
		if (seqShow) {
			// The sequence column shows model column 0 and is as wide as six zeros in the header
			// font.
			TableColumn tc = new TableColumn(0);
			tc.setHeaderValue("");
			DefaultTableCellRenderer render = new DefaultTableCellRenderer();
			render.setHorizontalAlignment(SwingConstants.CENTER);
			tc.setCellRenderer(render);
			setWidth(tc, textWidth("000000"));
			cm.addColumn(tc);
		}
		for (int i = 0; i < cols.size(); i++) {
			AbsCol col = cols.get(i);
			if (!col.isShow()) continue;
			// Hidden columns are left out of the view, but the model index i+1 still counts them,
			// so model numbering never shifts. An explicit width is used as is; otherwise the
			// width is the header text width plus 20, at least 75. For example, a 90-pixel header
			// gets 110.
			TableColumn tc = new TableColumn(i + 1);
			tc.setIdentifier(col);
			tc.setHeaderValue(col.getText());
			tc.setCellRenderer(col.newColRender());
			tc.setCellEditor(col.newColEditor());
			// 默认宽度不小于表头文字
			setWidth(tc, col.getWidth() != null ? col.getWidth() : Math.max(75, textWidth(col.getText()) + 20));
			cm.addColumn(tc);
		}
	}

	private static void setWidth(TableColumn tc, int width) {
		tc.setPreferredWidth(width);
		// Setting both makes the current width match the preferred width right away.
		tc.setWidth(width);
	}

	private int textWidth(String text) {
		// Measured with the header's font, so the widths follow the header's actual text size.
		return text == null ? 0 : table.getTableHeader().getFontMetrics(table.getTableHeader().getFont()).stringWidth(text);
	}

	private void cancelEdit() {
		// An open editor is cancelled, dropping its pending value, before the rows change under
		// it.
		if (table.isEditing()) table.getCellEditor().cancelCellEditing();
	}

	private void fireDataChanged() {
		// Transposed mode reports a structure change because its column count equals the row
		// count.
		if (horizontal) model.fireTableDataChanged();
		else transModel.fireTableStructureChanged();
	}

	/**
	 * 替换全部数据(包括删除的行),每行的状态为OLD
	 *
	 * @param data null为没有数据
	 * @param startNum 第一行的序号
	 */
	public void load(List<Map<String, String>> data, int startNum) {
		cancelEdit();
		this.startNum = startNum;
		rows.clear();
		delRows.clear();
		if (data != null) {
			for (Map<String, String> m : data) {
				// oldRow and currRow get separate copies, so edits to currRow leave both the
				// loaded values and the caller's maps untouched.
				rows.add(new HTabRowBean(RowStatus.OLD, new HashMap<>(m), new HashMap<>(m)));
			}
		}
		fireDataChanged();
	}

	/**
	 * 在末尾添加状态为ADD的行
	 */
	public void add(List<Map<String, String>> data) {
		cancelEdit();
		for (Map<String, String> m : data) {
			// Added rows have no oldRow; a null list throws NullPointerException.
			rows.add(new HTabRowBean(RowStatus.ADD, null, new HashMap<>(m)));
		}
		fireDataChanged();
	}

	/**
	 * 在模型的第index行(从0开始)插入状态为ADD的行,超出范围时加在末尾
	 */
	public void add(int index, Map<String, String> row) {
		cancelEdit();
		// For example, with 3 rows, index 3 appends, and index 7 or -1 also appends.
		rows.add(index < 0 || index > rows.size() ? rows.size() : index, new HTabRowBean(RowStatus.ADD, null, new HashMap<>(row)));
		fireDataChanged();
	}

	/**
	 * 删除选中的行:加载的行变为DEL保留在getRowBeans(DEL)中,新加的行直接去掉
	 */
	public void deleteSelectRow() {
		cancelEdit();
		// Beans are collected first because view indices shift as rows leave the list.
		List<HTabRowBean> sel = getSelectedRowBeans();
		for (HTabRowBean bean : sel) {
			rows.remove(bean);
			// OLD and UPDATE rows become DEL and move to delRows; ADD rows are dropped entirely.
			if (bean.getStatus() != RowStatus.ADD) {
				bean.setStatus(RowStatus.DEL);
				delRows.add(bean);
			}
		}
		fireDataChanged();
	}

	/**
	 * 表格中的行数,不含删除的行,不受搜索过滤影响
	 */
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * @param row 表格显示的行
	 */
	public HTabRowBean getRowBean(int row) {
		// Transposed mode has no sorter, so the index is used directly on rows.
		return rows.get(horizontal ? table.convertRowIndexToModel(row) : row);
	}

	/**
	 * @param status null为表格中所有的行,DEL为删除的行
	 */
	public List<HTabRowBean> getRowBeans(RowStatus status) {
		// Returns a copy, so changing the list does not touch the table.
		if (status == RowStatus.DEL) return new ArrayList<>(delRows);
		List<HTabRowBean> list = new ArrayList<>();
		for (HTabRowBean bean : rows) {
			if (status == null || bean.getStatus() == status) list.add(bean);
		}
		return list;
	}

	public List<HTabRowBean> getSelectedRowBeans() {
		List<HTabRowBean> list = new ArrayList<>();
		// Transposed mode reports no selection, because its table rows are columns, not records.
		if (!horizontal) return list;
		for (int row : table.getSelectedRows()) {
			list.add(getRowBean(row));
		}
		return list;
	}

	/**
	 * 设置行的右键菜单,并立即调用menu.init(this)
	 */
	public void setRowPopMenu(AbsTabBodyPopMenu menu) {
		this.rowPopMenu = menu;
		menu.init(this);
	}

	public void setHeadPopMenu(DefHeaderPopMenu menu) {
		this.headPopMenu = menu;
	}

	/**
	 * true时左键双击一行调用onDClick,鼠标不再开始编辑
	 */
	public void setDClick(boolean dClick) {
		this.dClick = dClick;
	}

	protected void onDClick(HTabRowBean rowBean) {
	}

	public void setSingleSelection(boolean single) {
		table.setSelectionMode(single ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/**
	 * @param horizontal true每行一条数据;false纵向显示,每列一条数据,第一列为列名,只读
	 */
	public void setRowStyle(boolean horizontal) {
		// A style that does not change returns early. Otherwise the model, the sorter and the
		// column-creation mode are switched together.
		if (this.horizontal == horizontal) return;
		cancelEdit();
		this.horizontal = horizontal;
		if (horizontal) {
			table.setAutoCreateColumnsFromModel(false);
			table.setModel(model);
			table.setRowSorter(sorter);
			// allRowsChanged brings the sorter up to date with rows that changed while it was
			// detached.
			sorter.allRowsChanged();
			buildCols();
		} else {
			// The sorter is detached because it was built on TabModel.
			table.setRowSorter(null);
			table.setAutoCreateColumnsFromModel(true);
			table.setModel(transModel);
		}
	}

	public void setRowHeight(int height) {
		table.setRowHeight(height);
	}

	/**
	 * 不显示序号列,模型的列号不变
	 */
	public void hideSeqCol() {
		seqShow = false;
		// In transposed mode the flag is kept, and buildCols applies it when the table switches
		// back.
		if (horizontal) buildCols();
	}

	List<AbsCol> getCols() {
		return cols;
	}

	/**
	 * 搜索栏的过滤,与排序一起使用
	 */
	void setRowFilter(RowFilter<TableModel, Integer> filter) {
		sorter.setRowFilter(filter);
	}

	private class TabModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return cols.size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? "" : cols.get(column - 1).getText();
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Integer.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column > 0 && cols.get(column - 1).isCellEditable();
		}

		@Override
		public Object getValueAt(int row, int column) {
			// Numbers follow model order, so sorting moves each number with its row; startNum 11
			// gives 11, 12 and so on.
			if (column == 0) return startNum + row;
			// Cells read the merged row map, so keys missing from currRow show their loaded
			// values.
			return cols.get(column - 1).getCellValue(row, rows.get(row).getRowMap());
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			if (column == 0) return;
			HTabRowBean bean = rows.get(row);
			String key = cols.get(column - 1).getName();
			String v = value == null ? null : String.valueOf(value);
			// 值不变时什么都不做(如编辑器交回原值)
			if (Objects.equals(v, bean.getRowMap().get(key))) return;
			// Writes go into currRow. An OLD row becomes UPDATE, while ADD and UPDATE rows keep
			// their status.
			bean.getCurrRow().put(key, v);
			if (bean.getStatus() == RowStatus.OLD) bean.setStatus(RowStatus.UPDATE);
			fireTableCellUpdated(row, column);
		}
	}

	/**
	 * 纵向显示:每行一列,第0列为列名,第i列为第i条数据
	 */
	private class TransModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Recomputed on every call, so it follows each column's current isShow.
		 */
		private List<AbsCol> showCols() {
			List<AbsCol> list = new ArrayList<>();
			for (AbsCol col : cols) {
				if (col.isShow()) list.add(col);
			}
			return list;
		}

		@Override
		public int getRowCount() {
			return showCols().size();
		}

		@Override
		public int getColumnCount() {
			return rows.size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			// Headers are record sequence numbers; for example, startNum 1 gives 1, 2, 3.
			return column == 0 ? "" : String.valueOf(startNum + column - 1);
		}

		@Override
		public Object getValueAt(int row, int column) {
			AbsCol col = showCols().get(row);
			if (column == 0) return col.getText();
			// Reads through getRowMap just as TabModel does. isCellEditable is inherited from
			// AbstractTableModel and returns false, so this view is read-only.
			return col.getCellValue(column - 1, rows.get(column - 1).getRowMap());
		}
	}
}
