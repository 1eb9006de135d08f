/*
 * Builds a find-and-replace form for one RSyntaxTextArea. Its buttons run RSyntaxTextArea's
 * SearchEngine, with a SearchContext built fresh from the current fields, and show the result in a
 * message label. Labels come from language resources merged in a static block. Subclasses decide
 * what closing means through exit().
 */
package com.hh.frame.swingui.view.textEditor.base;

import com.hh.frame.lang.LangMgr;
import com.hh.frame.lang.LangUtil;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.fife.ui.rtextarea.SearchResult;

/**
 * 查找替换面板, 绑定创建时传入的文本域; 关闭按钮调用exit()
 */
public abstract class FindAndReplaceComp {
    private static final String DOMAIN_NAME = FindAndReplaceComp.class.getName();

    static {
        // Runs before any instance field initializer, so the getLang calls that build the
        // checkboxes already find the resources.
        LangMgr.merge(DOMAIN_NAME, LangUtil.loadLangRes(FindAndReplaceComp.class));
    }

    private final RSyntaxTextArea area;
    private final JTextField findField = new JTextField(24);
    private final JTextField replaceField = new JTextField(24);
    private final JCheckBox matchCase = new JCheckBox(getLang("matchCase"));
    private final JCheckBox wholeWord = new JCheckBox(getLang("wholeWord"));
    private final JCheckBox regex = new JCheckBox(getLang("regex"));
    private final JCheckBox backward = new JCheckBox(getLang("backward"));
    /**
     * Starts as a single space so the row keeps its height before the first message.
     */
    private final JLabel msgLabel = new JLabel(" ");

    public FindAndReplaceComp(RSyntaxTextArea area) {
        this.area = area;
        String selected = area.getSelectedText();
        // Pre-fills the search field only with a single-line selection; a multi-line selection
        // leaves it empty.
        if (selected != null && !selected.contains("\n")) {
            findField.setText(selected);
        }
    }

    /**
     * 点击关闭时调用
     */
    protected abstract void exit();

    public HPanel getPanel() {
        // Each call builds a new form around the same fields; a Swing component has one parent, so
        // only the latest panel holds them.
        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        addRow(form, c, 0, new JLabel(getLang("find")), findField);
        addRow(form, c, 1, new JLabel(getLang("replaceWith")), replaceField);
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(matchCase);
        options.add(wholeWord);
        options.add(regex);
        options.add(backward);
        addRow(form, c, 2, null, options);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Each click builds a new context, so edits to the fields and checkboxes apply right away.
        buttons.add(button("findNext", () -> show(SearchEngine.find(area, context()))));
        buttons.add(button("replace", () -> show(SearchEngine.replace(area, context()))));
        buttons.add(button("replaceAll", () -> show(SearchEngine.replaceAll(area, context()))));
        buttons.add(button("close", this::exit));
        addRow(form, c, 3, null, buttons);
        addRow(form, c, 4, null, msgLabel);

        HPanel panel = new HPanel();
        LastPanel last = new LastPanel(false);
        last.set(form);
        panel.setLastPanel(last);
        return panel;
    }

    private SearchContext context() {
        // Case matching is passed in the constructor; the other options are set below.
        SearchContext context = new SearchContext(findField.getText(), matchCase.isSelected());
        context.setReplaceWith(replaceField.getText());
        context.setWholeWord(wholeWord.isSelected());
        context.setRegularExpression(regex.isSelected());
        context.setSearchForward(!backward.isSelected());
        // Searching wraps around the document end in either direction.
        context.setSearchWrap(true);
        return context;
    }

    /** 显示结果: 找到时显示次数, 否则显示未找到 */
    private void show(SearchResult result) {
        // The "found" text is used as a format with the match count as its argument; on failure
        // the search text is appended to the notFound text.
        msgLabel.setText(result.wasFound() ? String.format(getLang("found"), result.getCount())
                : getLang("notFound") + findField.getText());
    }

    private JButton button(String key, Runnable action) {
        JButton b = new JButton(getLang(key));
        b.addActionListener(e -> action.run());
        return b;
    }

    /**
     * One form row: with a label, the label sits in column 0 with no extra width and comp fills
     * column 1; without one, comp spans both columns.
     */
    private static void addRow(JPanel form, GridBagConstraints c, int row, JLabel label, java.awt.Component comp) {
        // The constraints object is shared, so every field this method uses is reset on each call.
        c.gridy = row;
        c.gridx = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        if (label != null) {
            form.add(label, c);
            c.gridx = 1;
        } else {
            c.gridwidth = 2;
        }
        c.weightx = 1;
        form.add(comp, c);
    }

    private static String getLang(String key) {
        return LangMgr.getValue(DOMAIN_NAME, key);
    }
}
