/*
 * Plain menu item that stores a JMenuItem in the inherited item field and routes its action events
 * to the overridable onAction hook.
 */
package com.hh.frame.swingui.view.hmenu;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 *
 * <pre>
 *  菜单项
 * </pre>
 */
public class HMenuItem extends PkgMenuItem {

    public HMenuItem(String label) {
        item = new JMenuItem(label);
        item.addActionListener(e -> onAction());

    }

    public HMenuItem(String label, Icon icon) {
        this(label);
        this.setIcon(icon);
    }

    @Override
    public JMenuItem getComp() {
        return item;
    }
}
