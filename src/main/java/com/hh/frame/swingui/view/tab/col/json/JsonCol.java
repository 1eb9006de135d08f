/*
 * Read-only column holding JSON text; a mouse listener on the table handles single left clicks in
 * this column instead of a cell editor. A click parses the model cell, passes the object to the
 * overridable onClick, and writes the pretty-printed result back to the model when it differs from
 * the stored text. The renderer shows the "__TEXT" member when present, otherwise compact JSON or
 * the raw text on one line.
 */
package com.hh.frame.swingui.view.tab.col.json;

import com.hh.frame.json.Json;
import com.hh.frame.json.JsonObject;
import com.hh.frame.json.JsonValue;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * JSON列:单元格显示"__TEXT"的值或一行JSON,单击时调用onClick,返回的JSON不同则写回单元格
 */
public class JsonCol extends AbsCol {

	public JsonCol(String name, String text) {
		super(name, text);
		setCellEditable(false);
	}

	/**
	 * 单击JSON单元格时调用,row和column是表格(视图)的行列。默认在对话框中显示并可修改。
	 *
	 * @param json 单元格的JSON,空单元格为null
	 * @return 新的JSON,null或不变则不修改单元格
	 */
	public JsonObject onClick(JsonObject json, int row, int column) {
		JTextArea area = new JTextArea(json == null ? "" : json.toPrettyString(), 20, 60);
		int r = JOptionPane.showConfirmDialog(getTab().getComp(), new JScrollPane(area), getText(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel or blank text returns the input unchanged, so this dialog cannot clear a cell.
		if (r != JOptionPane.OK_OPTION || area.getText().trim().isEmpty()) return json;
		try {
			return Json.parse(area.getText()).asObject();
		} catch (Exception e) {
			// On a parse error the error is shown and the old object is kept, which leaves the
			// cell unchanged.
			PopPaneUtil.error(e);
			return json;
		}
	}

	@Override
	public void setTab(HTable tab) {
		super.setTab(tab);
		JTable table = tab.getComp();
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				int column = table.columnAtPoint(e.getPoint());
				// Only single clicks go on; the second event of a double click has count 2 and is
				// ignored.
				if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1 || row < 0 || column < 0) return;
				TableColumn tc = table.getColumnModel().getColumn(column);
				if (tc.getIdentifier() != JsonCol.this) return;
				// The view row is converted to the model row and the model column index is used,
				// so sorting or filtering the view does not change which cell is read and written.
				int modelRow = table.convertRowIndexToModel(row);
				Object text = table.getModel().getValueAt(modelRow, tc.getModelIndex());
				// Text that does not parse as an object also gives null, the same as an empty
				// cell.
				JsonObject json = text == null ? null : parse(text.toString());
				JsonObject result = onClick(json, row, column);
				// Compared with the stored text, so a cell stored in compact form is rewritten in
				// pretty form even when the content is the same.
				if (result != null && !result.toPrettyString().equals(text)) {
					table.getModel().setValueAt(result.toPrettyString(), modelRow, tc.getModelIndex());
				}
			}
		});
	}

	/**
	 * Any parse failure, including JSON that is not an object, gives null.
	 */
	private static JsonObject parse(String text) {
		try {
			return Json.parse(text).asObject();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public TableCellEditor newColEditor() {
		return null;
	}

	@Override
	public TableCellRenderer newColRender() {
		return new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				if (value == null) {
					super.setValue(null);
					return;
				}
				JsonObject json = parse(value.toString());
				JsonValue text = json == null ? null : json.get("__TEXT");
				// A JSON null "__TEXT" is shown as an empty string.
				if (text != null) super.setValue(text.isNull() ? "" : text.asString());
				else super.setValue(json != null ? json.toString() : value.toString().replaceAll("\\s*[\\r\\n]+\\s*", " "));
			}
		};
	}
}
