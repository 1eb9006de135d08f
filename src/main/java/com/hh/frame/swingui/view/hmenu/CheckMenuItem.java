package com.hh.frame.swingui.view.hmenu;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Keeps its own checkbox item and also sets the inherited item field to it, so the inherited
 * setEnabled, isEnabled and setAccelerator reach it too.
 */
public class CheckMenuItem extends PkgMenuItem {
    private JCheckBoxMenuItem item;

    public CheckMenuItem(String label) {
        item = new JCheckBoxMenuItem(label);
        super.item = item;
        item.addActionListener(e -> onAction());
    }

    public boolean isSelected() {
        return item.isSelected();
    }

    public void setSelected(boolean b) {
        item.setSelected(b);
    }

    @Override
    public JCheckBoxMenuItem getComp() {
        return item;
    }

    @Override
    public void setIcon(Icon icon) {
        item.setIcon(icon);
    }

    @Override
    public void setText(String text) {
        item.setText(text);
    }
}
