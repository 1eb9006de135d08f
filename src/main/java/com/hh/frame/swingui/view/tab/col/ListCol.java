/*
 * Column edited with a combo box filled from values; selectable decides whether the combo also
 * accepts typed text. The editor puts the cell's current value straight into the combo model, so a
 * value outside the list is shown and kept unless the user picks another.
 */
package com.hh.frame.swingui.view.tab.col;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * 下拉选择列,单元格可以是列表外的值
 */
public class ListCol extends DataCol {
	private final List<String> values;
	private boolean selectable = true;

	public ListCol(String name, String text, List<String> values) {
		super(name, text);
		this.values = values;
	}

	/**
	 * false只能从列表中选,true还可以输入
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public TableCellEditor newColEditor() {
		// values is copied into the combo when the editor is made, so later changes to the list
		// and to selectable do not reach an editor already created.
		JComboBox<String> box = new JComboBox<>(values.toArray(new String[0]));
		box.setEditable(selectable);
		return new DefaultCellEditor(box) {
			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
				// 不可输入的下拉框不接受列表外的值，直接放进model，用户不选别的就保持原值
				box.getModel().setSelectedItem(value);
				return c;
			}
		};
	}
}
