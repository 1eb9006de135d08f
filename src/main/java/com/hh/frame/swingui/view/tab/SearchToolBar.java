/*
 * Builds a search bar from a label, a text input and a button that pops up a checklist of the
 * table's shown columns. Each edit of the input and each toggle in the checklist runs filter,
 * which installs a RowFilter on the HTable. The popup and the filter share offCols, so a column
 * unticked in the popup is skipped when rows are matched. An empty search text removes the filter
 * and shows every row.
 */
package com.hh.frame.swingui.view.tab;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;

/**
 * 表格的搜索栏:标签、输入框、选择搜索哪些列的弹出框。输入时过滤表格的行。
 */
public class SearchToolBar extends HBarPanel {
	public static final String TAB_SEARCH_LABEL_ID = "TAB_SEARCH_LABEL_ID";
	public static final String TAB_SEARCH_INPUT_ID = "TAB_SEARCH_INPUT_ID";
	public static final String TAB_CHECK_POP_ID = "TAB_CHECK_POP_ID";

	private final HTable tab;
	private final TextInput input;
	/** 不参与搜索的列 */
	private final Set<AbsCol> offCols = new HashSet<>();

	public SearchToolBar(HTable tab) {
		this.tab = tab;
		LabelInput label = new LabelInput("搜索:");
		label.setId(TAB_SEARCH_LABEL_ID);
		// doChange runs on every change of the input text, so the rows are filtered while typing.
		input = new TextInput(TAB_SEARCH_INPUT_ID) {
			@Override
			protected void doChange() {
				filter();
			}
		};
		// 列在弹出时读取,表格可以在搜索栏之后加列
		HButton colPop = new HButton("搜索列") {
			@Override
			protected void onClick() {
				showColPop(getComp());
			}
		};
		colPop.setId(TAB_CHECK_POP_ID);
		add(label);
		add(input, 200);
		add(colPop);
	}

	private void showColPop(javax.swing.JButton btn) {
		JPopupMenu pm = new JPopupMenu();
		// The popup is rebuilt on every click; hidden columns get no item, and each item starts
		// ticked unless its column is in offCols.
		for (AbsCol col : tab.getCols()) {
			if (!col.isShow()) continue;
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(col.getText(), !offCols.contains(col));
			item.addActionListener(e -> {
				// offCols is updated before filter runs, so the new filter already sees the
				// toggled column.
				if (item.isSelected()) offCols.remove(col);
				else offCols.add(col);
				filter();
			});
			pm.add(item);
		}
		// Opens the popup just below the button.
		pm.show(btn, 0, btn.getHeight());
	}

	public String getValue() {
		return input.getValue();
	}

	/**
	 * 显示任一勾选的显示列包含搜索文字(不分大小写)的行
	 */
	private void filter() {
		// The key is lowercased once and compared with lowercased cell text, so "ABC" matches a
		// cell "xabcx".
		String key = getValue().toLowerCase();
		if (key.isEmpty()) {
			// A null filter shows all rows again.
			tab.setRowFilter(null);
			return;
		}
		List<AbsCol> cols = tab.getCols();
		tab.setRowFilter(new RowFilter<TableModel, Integer>() {
			@Override
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				for (int i = 0; i < cols.size(); i++) {
					AbsCol col = cols.get(i);
					if (!col.isShow() || offCols.contains(col)) continue;
					// The model column read is the cols index plus one, so the column at cols
					// position 0 is read from model column 1.
					Object v = entry.getValue(i + 1);
					if (v != null && v.toString().toLowerCase().contains(key)) return true;
				}
				return false;
			}
		});
	}
}
