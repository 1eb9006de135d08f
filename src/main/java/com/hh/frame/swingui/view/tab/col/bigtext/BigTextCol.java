/*
 * Long-text column: the renderer collapses line breaks and the whitespace around them into one
 * space, and the editor opens a modal text dialog. getTableCellEditorComponent returns a plain
 * label as the in-cell component and schedules the dialog; OK stores the text and stops editing,
 * any other result cancels. Double click starts a mouse edit, keys start one at once.
 */
package com.hh.frame.swingui.view.tab.col.bigtext;

import com.hh.frame.swingui.view.tab.col.DataCol;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 长文本列:单元格显示成一行,双击在对话框中查看和修改全文
 */
public class BigTextCol extends DataCol {

	public BigTextCol(String name, String text) {
		super(name, text);
	}

	@Override
	public TableCellRenderer newColRender() {
		DefaultTableCellRenderer render = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				// Example: "a \n\n b" is shown as "a b".
				super.setValue(value == null ? null : value.toString().replaceAll("\\s*[\\r\\n]+\\s*", " "));
			}
		};
		render.setHorizontalAlignment(getSwingAlign());
		return render;
	}

	@Override
	public TableCellEditor newColEditor() {
		return new TextDialogEditor();
	}

	private class TextDialogEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;
		private String value;

		@Override
		public boolean isCellEditable(EventObject e) {
			// Non-mouse events such as keys start editing at once; mouse events need at least two
			// clicks.
			return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
		}

		@Override
		public Object getCellEditorValue() {
			return value;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object v, boolean isSelected, int row, int column) {
			// value is what getCellEditorValue returns after stopCellEditing, so it is reset from
			// the cell each time editing starts.
			value = v == null ? null : v.toString();
			// invokeLater runs the modal dialog after the current event, once the table has
			// installed the returned label as the editor component.
			SwingUtilities.invokeLater(() -> {
				JTextArea area = new JTextArea(value == null ? "" : value, 15, 60);
				area.setLineWrap(true);
				int r = JOptionPane.showConfirmDialog(table, new JScrollPane(area), getText(), JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE);
				// A null cell closed with an empty text area is cancelled, so null does not turn
				// into "".
				if (r == JOptionPane.OK_OPTION && !(value == null && area.getText().isEmpty())) {
					value = area.getText();
					stopCellEditing();
				} else {
					cancelCellEditing();
				}
			});
			// The label shows the old text in the cell while the dialog is open.
			return new JLabel(v == null ? "" : v.toString());
		}
	}
}
