/*
 * Menu wrapper that creates its JMenu at construction, turning a null label into an empty one, and
 * forwards mnemonic, icon and enabled state to it; adding, finding and removing child items is
 * inherited from PkgMenu.
 */
package com.hh.frame.swingui.view.hmenu;

import javax.swing.Icon;
import javax.swing.JMenu;

/**
 *
 * <pre>
 * 菜单项
 * </pre>
 */
public class HMenu extends PkgMenu {
	public HMenu(String label) {
		if(label==null)label="";
		comp = new JMenu(label);
	}

	public HMenu(String label, Icon icon) {
		this(label);
		this.setIcon(icon);
	}

	public void setMnemonic(char mnemonic) {
		((JMenu) comp).setMnemonic(mnemonic);
	}

	public void setIcon(Icon i) {
		((JMenu) comp).setIcon(i);
	}

	public void setEnabled(boolean enabled) {
		((JMenu) comp).setEnabled(enabled);
	}

	public boolean isEnabled() {
		return ((JMenu) comp).isEnabled();
	}

	@Override
	public JMenu getComp() {
		return (JMenu) comp;
	}
}
