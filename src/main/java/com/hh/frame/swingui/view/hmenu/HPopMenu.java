/*
 * Popup variant of PkgMenu backed by a JPopupMenu; showPopup opens it at the mouse event's point,
 * relative to the component that fired the event.
 */
package com.hh.frame.swingui.view.hmenu;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 *
 * <pre>
 *  弹出菜单
 * </pre>
 */
public class HPopMenu extends PkgMenu {
    public HPopMenu() {
        super();
        this.comp = new JPopupMenu();
    }

    public void showPopup(MouseEvent e) {
        ((JPopupMenu) this.comp).show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public JPopupMenu getComp() {
        return (JPopupMenu) comp;
    }
}
