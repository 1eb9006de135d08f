/*
 * Backs an editable path field with a popup of directory suggestions from a PathInterface. Each
 * user edit made while the field has focus queues suggest, which refills the list and shows or
 * hides the popup. Arrow keys and Escape work the list while typing stays in the field. Enter
 * takes the highlighted suggestion when the popup is open, and otherwise asks onEnter. Choosing a
 * suggestion writes it through setValue, whose setting flag stops another round of suggestions,
 * and then calls onSelected.
 */
package com.hh.frame.swingui.view.urlbar;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.urlbar.base.PathInterface;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 地址栏: 可编辑的路径, 输入时下拉提示子目录. 回车调用onEnter, 选中提示调用onSelected
 */
public abstract class UrlInput extends AbsInput {
    private final JTextField field = new JTextField();
    private final DefaultListModel<String> model = new DefaultListModel<>();
    private final JList<String> list = new JList<>(model);
    private final JPopupMenu popup = new JPopupMenu();
    private PathInterface pathInterface;
    /**
     * True only while setValue runs, so text changes made in code start no suggestions.
     */
    private boolean setting;

    public UrlInput(PathInterface p) {
        this.pathInterface = p;
        // Makes the text field the component held in the inherited comp field.
        comp = field;
        // Neither the list nor the popup can take focus, so keystrokes keep going to the field
        // while suggestions are open.
        list.setFocusable(false);
        popup.setFocusable(false);
        popup.add(new JScrollPane(list));
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            // Attribute changes leave the text as it is, so they trigger no suggestions.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        field.addActionListener(e -> {
            // Enter with a highlighted suggestion chooses it; otherwise onEnter decides, and the
            // popup closes only if it returns true.
            if (popup.isVisible() && list.getSelectedValue() != null) {
                select(list.getSelectedValue());
            } else if (onEnter(getValue())) {
                popup.setVisible(false);
            }
        });
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!popup.isVisible()) {
                    return;
                }
                int i = list.getSelectedIndex();
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Clamped to the list bounds; with no selection (-1), Down moves to 0 and Up
                    // also lands on 0.
                    list.setSelectedIndex(Math.min(i + 1, model.size() - 1));
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    list.setSelectedIndex(Math.max(i - 1, 0));
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    popup.setVisible(false);
                }
                // Runs after every handled key, Escape included, to keep the selected row scrolled
                // into view.
                list.ensureIndexIsVisible(list.getSelectedIndex());
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click on an empty area leaves the selection null and chooses nothing.
                if (list.getSelectedValue() != null) {
                    select(list.getSelectedValue());
                }
            }
        });
    }

    /**
     * 回车; 返回true表示已处理, 关闭提示
     */
    public abstract boolean onEnter(String text);

    /**
     * 选中了一个提示的路径; 返回true表示已处理
     */
    public abstract boolean onSelected(String path);

    public void setPathInterface(PathInterface p) {
        this.pathInterface = p;
    }

    private void changed() {
        // Ignores text written by setValue and changes made while another component has focus.
        if (setting || !field.isFocusOwner()) {
            return;
        }
        // Deferred so the listing reads the text after the document event has finished.
        SwingUtilities.invokeLater(this::suggest);
    }

    private void suggest() {
        model.clear();
        if (pathInterface != null) {
            // A null pathInterface leaves the list empty, which hides the popup.
            for (String s : pathInterface.listDirs(getValue())) {
                model.addElement(s);
            }
        }
        if (model.isEmpty()) {
            popup.setVisible(false);
            return;
        }
        // At most ten rows are visible; e.g. 25 suggestions show 10 rows plus a scrollbar.
        list.setVisibleRowCount(Math.min(10, model.size()));
        // The width follows the field but is at least 200 pixels; the height is the list's
        // viewport height plus 6.
        popup.setPopupSize(Math.max(field.getWidth(), 200), list.getPreferredScrollableViewportSize().height + 6);
        if (field.isShowing()) {
            popup.show(field, 0, field.getHeight());
            field.requestFocusInWindow();
        }
    }

    private void select(String path) {
        // Closes the popup, sets the text without starting suggestions, then notifies; the result
        // of onSelected is not used.
        popup.setVisible(false);
        setValue(path);
        onSelected(path);
    }

    @Override
    public String getValue() {
        return field.getText();
    }

    /**
     * 不触发onEnter、onSelected, 也不弹出提示
     */
    @Override
    public void setValue(String value) {
        setting = true;
        try {
            field.setText(value);
        } finally {
            setting = false;
        }
    }

    /**
     * Disabling also hides the popup, so no suggestions stay open over an inactive field.
     */
    public void setEnabled(boolean enabled) {
        field.setEnabled(enabled);
        if (!enabled) {
            popup.setVisible(false);
        }
    }
}
