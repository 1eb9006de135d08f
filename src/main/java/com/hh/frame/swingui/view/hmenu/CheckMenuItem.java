package com.hh.frame.swingui.view.hmenu;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Keeps its own checkbox item rather than using the inherited item field, so setIcon and setText
 * are overridden to reach it.
 */
public class CheckMenuItem extends PkgMenuItem {
    private JCheckBoxMenuItem item;

    public CheckMenuItem(String label) {
        item = new JCheckBoxMenuItem(label);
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
