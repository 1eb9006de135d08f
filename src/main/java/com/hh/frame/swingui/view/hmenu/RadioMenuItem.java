package com.hh.frame.swingui.view.hmenu;

import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

// 单选项
public class RadioMenuItem extends PkgMenuItem {
    /**
     * This field hides PkgMenuItem.item, so setIcon and setText are overridden to reach it; the
     * constructor sets PkgMenuItem.item to the same item for setEnabled and setAccelerator. No
     * ButtonGroup is added here, so selecting one item does not deselect the others unless the
     * caller groups them.
     */
    protected JRadioButtonMenuItem item;

    public RadioMenuItem(String label) {
        item = new JRadioButtonMenuItem(label);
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
    public JRadioButtonMenuItem getComp() {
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
