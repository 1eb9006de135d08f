/*
 * Row pop-up menu that keeps the HTable it is attached to, for use by subclasses.
 */
package com.hh.frame.swingui.view.tab.menu.body;

import com.hh.frame.swingui.view.hmenu.HPopMenu;
import com.hh.frame.swingui.view.tab.HTable;

/**
 * 表格行的右键菜单,HTable.setRowPopMenu时调用init
 */
public abstract class AbsTabBodyPopMenu extends HPopMenu {
	protected HTable tab;

	public void init(HTable tab) {
		this.tab = tab;
	}
}
