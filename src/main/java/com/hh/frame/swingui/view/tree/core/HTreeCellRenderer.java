/*
 * Renders a BaseNode by its HTreeNode name. It uses the node's open icon when that icon has a
 * positive width, and paints searched nodes red unless they are selected. With check boxes
 * enabled, the configured label is placed in one shared panel beside one shared check box whose
 * state mirrors the node's selected flag.
 */
package com.hh.frame.swingui.view.tree.core;

import com.hh.frame.swingui.view.tree.HTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 节点渲染器：显示节点名字和图标（图标未加载时用外观默认图标），可选在前面显示复选框
 */
public class HTreeCellRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = 1L;
    private final boolean checkVisible;
    /**
     * One panel and one check box are reused for every cell, since a renderer component is only
     * used to paint a cell and then configured again for the next.
     */
    private final JPanel checkPanel = new JPanel(new BorderLayout());
    private final JCheckBox checkBox = new JCheckBox();

    public HTreeCellRenderer(boolean checkVisible) {
        this.checkVisible = checkVisible;
        checkPanel.setOpaque(false);
        checkBox.setOpaque(false);
        checkPanel.add(checkBox, BorderLayout.WEST);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        HTreeNode node = ((BaseNode) value).getHtreeNode();
        // Passes the name, not the node, so the label text comes straight from HTreeNode.
        super.getTreeCellRendererComponent(tree, node.getName(), sel, expanded, leaf, row, hasFocus);
        ImageIcon icon = node.getOpenIcon();
        // A null or zero-width icon counts as not loaded, and the look-and-feel icon chosen by
        // super stays.
        if (icon != null && icon.getIconWidth() > 0) {
            setIcon(icon);
        }
        // 被搜索出来的节点用红色标出
        if (node.isSearched() && !sel) {
            setForeground(Color.RED);
        }
        if (!checkVisible) {
            return this;
        }
        checkBox.setSelected(node.isSelected());
        // Added again on each call; BorderLayout puts it back in CENTER, replacing whatever held
        // that position.
        checkPanel.add(this, BorderLayout.CENTER);
        return checkPanel;
    }
}
