/*
 * Sort menu limited to the fileSize type.
 */
package com.hh.frame.swingui.view.tab.menu.sort;

/**
 * 按文件大小("1.5 KB"等)排序的菜单
 */
public class FileSizePopMenu extends AllTypeSortPopMenu {
	public FileSizePopMenu() {
		super(SortType.fileSize);
	}
}
