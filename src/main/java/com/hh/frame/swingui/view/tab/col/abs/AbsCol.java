/*
 * Base for table columns: holds the row-map key, header text, owning HTable and per-column flags
 * for editing, visibility, sorting, width and alignment. Subclasses supply the editor and
 * renderer, and getCellValue reads the row map by name. Sorting follows the sort menu: setting a
 * menu turns it on, setting null or calling disableSort turns it off.
 */
package com.hh.frame.swingui.view.tab.col.abs;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;

import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 表格列:name是行数据的key,text是表头文字。可编辑、显示、排序在使用时读取。
 */
public abstract class AbsCol {
	private final String name;
	private final String text;
	private HTable tab;
	private boolean cellEditable = true;
	private boolean show = true;
	/**
	 * True by default although sortPopMenu starts as null.
	 */
	private boolean sortable = true;
	/**
	 * Stays null until setWidth is called, which is how getWidth tells that no width was set.
	 */
	private Integer width;
	private AlignEnum hAlign;
	private AllTypeSortPopMenu sortPopMenu;

	public AbsCol(String name, String text) {
		this.name = name;
		this.text = text;
	}

	/**
	 * HTable.addCols时调用,返回null用表格默认的编辑器
	 */
	public abstract TableCellEditor newColEditor();

	public abstract TableCellRenderer newColRender();

	/**
	 * 显示和排序用的值
	 */
	public String getCellValue(int modelRow, Map<String, String> rowDataMap) {
		// Returns null when the row map has no entry for name; modelRow is unused here and left
		// for subclasses.
		return rowDataMap.get(name);
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public HTable getTab() {
		return tab;
	}

	/**
	 * 由HTable.addCols设置所属的表格
	 */
	public void setTab(HTable tab) {
		this.tab = tab;
	}

	public boolean isCellEditable() {
		return cellEditable;
	}

	public void setCellEditable(boolean cellEditable) {
		this.cellEditable = cellEditable;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHAlign(AlignEnum hAlign) {
		this.hAlign = hAlign;
	}

	/**
	 * 水平对齐对应的SwingConstants值,默认靠左
	 */
	protected int getSwingAlign() {
		// A null hAlign, or any value other than RIGHT and CENTER, falls through to LEFT.
		if (hAlign == AlignEnum.RIGHT) return SwingConstants.RIGHT;
		if (hAlign == AlignEnum.CENTER) return SwingConstants.CENTER;
		return SwingConstants.LEFT;
	}

	public AllTypeSortPopMenu getSortPopMenu() {
		return sortPopMenu;
	}

	/**
	 * 点击表头弹出的排序菜单,null为不能排序
	 */
	public void setSortPopMenu(AllTypeSortPopMenu sortPopMenu) {
		this.sortPopMenu = sortPopMenu;
		// Example: setSortPopMenu(null) makes isSortable false; a later disableSort keeps the menu
		// but still turns sorting off.
		this.sortable = sortPopMenu != null;
	}

	public void disableSort() {
		this.sortable = false;
	}

	public boolean isSortable() {
		return sortable;
	}
}
