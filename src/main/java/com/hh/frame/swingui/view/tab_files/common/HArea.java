/*
 * Read-only multi-line text that looks like a label: label font, transparent, wrapping at any
 * character; null is shown as empty.
 */
package com.hh.frame.swingui.view.tab_files.common;

import com.hh.frame.swingui.view.abs.AbsInput;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * 只读、自动换行的多行文本
 */
public class HArea extends AbsInput {
    private final JTextArea area = new JTextArea();

    public HArea() {
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(false);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        // AbsInput uses comp as the displayed component.
        comp = area;
    }

    @Override
    public String getValue() {
        return area.getText();
    }

    @Override
    public void setValue(String value) {
        area.setText(value == null ? "" : value);
    }
}
