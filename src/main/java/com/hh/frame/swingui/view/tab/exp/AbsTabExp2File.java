/*
 * Turns the table's visible content into rows of strings for subclasses to write to a file. A
 * subclass's exp() calls getLines() and writes the result in its own format. Columns follow the
 * current view order and rows follow the current sort and filter.
 */
package com.hh.frame.swingui.view.tab.exp;

import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;
import com.hh.frame.swingui.view.tab.col.bar.BarCol;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * 把表格导出到文件:显示的列(不含序号列和按钮列),显示的行(过滤、排序之后)
 */
public abstract class AbsTabExp2File {
	protected final HTable tab;
	protected final File file;

	protected AbsTabExp2File(HTable tab, File file) {
		this.tab = tab;
		this.file = file;
	}

	/**
	 * Writes the output of getLines() to file; any I/O or format error goes to the caller.
	 */
	public abstract void exp() throws Exception;

	/**
	 * 第一行是列名,其后每行是单元格的文字,null为""
	 */
	protected List<List<String>> getLines() {
		JTable table = tab.getComp();
		List<TableColumn> tcs = new ArrayList<>();
		List<String> head = new ArrayList<>();
		// Walks the view's column model, so columns removed from the model are skipped and the
		// rest keep their on-screen order.
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn tc = table.getColumnModel().getColumn(i);
			// Only AbsCol identifiers that are not BarCol are exported; the header and every data
			// row therefore have the same length as tcs.
			if (tc.getIdentifier() instanceof AbsCol && !(tc.getIdentifier() instanceof BarCol)) {
				tcs.add(tc);
				head.add(((AbsCol) tc.getIdentifier()).getText());
			}
		}
		List<List<String>> lines = new ArrayList<>();
		lines.add(head);
		for (int row = 0; row < table.getRowCount(); row++) {
			// Row indexes are view indexes, so filtered-out rows are left out and sorted order is
			// kept; convertRowIndexToModel maps each one back for the model lookup.
			int modelRow = table.convertRowIndexToModel(row);
			List<String> line = new ArrayList<>();
			for (TableColumn tc : tcs) {
				// Reads through the model with the column's model index, so column reordering in
				// the view does not shift values.
				Object v = table.getModel().getValueAt(modelRow, tc.getModelIndex());
				line.add(v == null ? "" : v.toString());
			}
			lines.add(line);
		}
		return lines;
	}
}
