/*
 * Read-only column whose cell value is a key into icons; the renderer shows only the matching
 * icon, centered, and never the text.
 */
package com.hh.frame.swingui.view.tab.col.icon;

import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 图标列:单元格的值是图标的key,只读
 */
public class IconCol extends AbsCol {
	private final Map<String, Icon> icons = new HashMap<>();

	public IconCol(String name, String text) {
		super(name, text);
		setCellEditable(false);
	}

	public void putIcon(String key, Icon icon) {
		// The map is read at paint time, so icons added later show on the next repaint.
		icons.put(key, icon);
	}

	@Override
	public TableCellEditor newColEditor() {
		return null;
	}

	@Override
	public TableCellRenderer newColRender() {
		DefaultTableCellRenderer render = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				// A null value or an unknown key shows no icon.
				setIcon(value == null ? null : icons.get(value.toString()));
				// Text is cleared so the key itself is not shown.
				setText("");
			}
		};
		render.setHorizontalAlignment(SwingConstants.CENTER);
		return render;
	}
}
