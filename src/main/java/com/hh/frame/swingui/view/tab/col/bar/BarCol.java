/*
 * Column that draws the same set of HButtons in every row as copied proxy JButtons and handles
 * clicks through a mouse listener on the JTable instead of a cell editor. On a left click in this
 * column, a separate renderer is laid out for that row to find the proxy under the mouse; the row
 * is then selected, a ColButton gets the row bean, and the real button is clicked. ColButton.init
 * runs with the row's value before each paint and each click, so text, icon and enabled state can
 * differ by row.
 */
package com.hh.frame.swingui.view.tab.col.bar;

import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.abs.AbsCol;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 按钮列:每行显示同一组按钮,点击时先选中该行,再点击真实的按钮。
 * ColButton在绘制和点击某行前用该行的值调用init,点击时得到该行的HTabRowBean。
 */
public class BarCol extends AbsCol {
	private final HButton[] buttons;
	/**
	 * Created on the first click and reused for hit testing, kept apart from the renderers given
	 * to the table for painting.
	 */
	private BarRender clickRender;

	public BarCol(String name, String text, HButton... buttons) {
		super(name, text);
		this.buttons = buttons;
		// 由鼠标点击触发,不用单元格编辑
		setCellEditable(false);
	}

	@Override
	public TableCellEditor newColEditor() {
		return null;
	}

	@Override
	public TableCellRenderer newColRender() {
		return new BarRender();
	}

	@Override
	public void setTab(HTable tab) {
		super.setTab(tab);
		JTable table = tab.getComp();
		// Measures a throwaway renderer's preferred height and only raises the row height when it
		// is smaller, never lowering it.
		int h = new BarRender().panel.getPreferredSize().height;
		if (table.getRowHeight() < h) table.setRowHeight(h);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				int column = table.columnAtPoint(e.getPoint());
				if (!SwingUtilities.isLeftMouseButton(e) || row < 0 || column < 0) return;
				TableColumn tc = table.getColumnModel().getColumn(column);
				// Only clicks on a column whose identifier is this very BarCol object go on.
				if (tc.getIdentifier() != BarCol.this) return;
				click(table, row, column, e);
			}
		});
	}

	private void click(JTable table, int row, int column, MouseEvent e) {
		if (clickRender == null) clickRender = new BarRender();
		// 按该行的状态排好按钮,找出点中的那个
		Rectangle cell = table.getCellRect(row, column, false);
		// Rendering with the row's value runs ColButton.init, so the enabled states checked below
		// match this row.
		clickRender.getTableCellRendererComponent(table, table.getValueAt(row, column), true, false, row, column);
		clickRender.panel.setBounds(0, 0, cell.width, cell.height);
		// Laying out at the cell's size places the proxies where they were painted.
		clickRender.panel.doLayout();
		// The click is moved into cell coordinates; between buttons getComponentAt returns the
		// panel or null, and indexOf then gives -1.
		int i = clickRender.proxies.indexOf(clickRender.panel.getComponentAt(e.getX() - cell.x, e.getY() - cell.y));
		// Checks the real button, whose enabled state init has just set for this row.
		if (i < 0 || !buttons[i].getComp().isEnabled()) return;
		// An already selected row is left alone, so a multi-row selection containing it stays.
		if (!table.isRowSelected(row)) table.setRowSelectionInterval(row, row);
		// The row bean is set right before the click so onClick(HTabRowBean) gets this row.
		if (buttons[i] instanceof ColButton) ((ColButton) buttons[i]).rowBean = getTab().getRowBean(row);
		// doClick(0) fires the button's actions without the pressed-look delay.
		buttons[i].getComp().doClick(0);
	}

	private class BarRender implements TableCellRenderer {
		private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
		private final List<JButton> proxies;

		/**
		 * One proxy per button in the same order, so proxies index i always matches buttons[i].
		 */
		BarRender() {
			JButton[] bs = new JButton[buttons.length];
			for (int i = 0; i < bs.length; i++) {
				bs[i] = new JButton(buttons[i].getComp().getText());
				bs[i].setMargin(new Insets(0, 4, 0, 4));
				panel.add(bs[i]);
			}
			proxies = Arrays.asList(bs);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			for (int i = 0; i < buttons.length; i++) {
				// Every ColButton is initialised for this row before its state is copied to the
				// proxy; a null cell value is passed as null.
				if (buttons[i] instanceof ColButton) ((ColButton) buttons[i]).init(value == null ? null : value.toString());
				JButton src = buttons[i].getComp();
				JButton p = proxies.get(i);
				p.setText(src.getText());
				p.setIcon(src.getIcon());
				p.setEnabled(src.isEnabled());
				p.setToolTipText(src.getToolTipText());
			}
			// The panel background follows the selection so the buttons sit on the row's color.
			panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return panel;
		}
	}
}
