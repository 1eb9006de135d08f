/*
 * Holds one JTree whose model must be an HFilteredTreeModel. reloadNode refreshes a subtree and
 * can expand it. checkClick flips a node's selected flag once per single left click and repaints.
 */
package com.hh.frame.swingui.view.tree.core;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * 对 JTree 的刷新、展开和复选操作
 */
public class HTreeTool {
    private final JTree tree;

    public HTreeTool(JTree tree) {
        this.tree = tree;
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * 刷新节点的子树，expand 为 true 时展开该节点（被过滤掉或没有子节点时不展开）
     */
    public void reloadNode(BaseNode node, boolean expand) {
        // Any other model type makes this cast throw ClassCastException.
        HFilteredTreeModel model = (HFilteredTreeModel) tree.getModel();
        model.reload(node);
        // Skips leaves and nodes the current filter hides.
        if (expand && !model.isLeaf(node) && model.isShown(node)) {
            tree.expandPath(new TreePath(node.getPath()));
        }
    }

    /**
     * 切换节点的复选状态。一次鼠标点击会经过选择监听和点击监听多次到达这里，
     * 所以只在左键单击事件（点击次数为1）中切换，一次点击只切换一次。
     */
    public void checkClick(BaseNode node) {
        // Inspects the event now being dispatched; called outside event dispatch it gets null, and
        // nothing toggles.
        AWTEvent e = EventQueue.getCurrentEvent();
        if (!(e instanceof MouseEvent) || e.getID() != MouseEvent.MOUSE_CLICKED
                || ((MouseEvent) e).getClickCount() != 1 || !SwingUtilities.isLeftMouseButton((MouseEvent) e)) {
            return;
        }
        node.getHtreeNode().setSelected(!node.getHtreeNode().isSelected());
        // A repaint is enough, since only the check box drawn by HTreeCellRenderer changes and the
        // structure stays the same.
        tree.repaint();
    }
}
