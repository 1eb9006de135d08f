/*
 * Wraps an HTreeNode as a Swing tree node, storing it both as the user object and in its own
 * field, and uses its name as the display text.
 */
package com.hh.frame.swingui.view.tree.core;

import com.hh.frame.swingui.view.tree.HTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Swing 树模型中的节点，每个节点属于一个 HTreeNode，子节点顺序与 HTreeNode 的子节点列表一致
 */
public class BaseNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;
    /**
     * Kept apart from the user object so getHtreeNode needs no cast and still works if
     * setUserObject replaces the user object.
     */
    private final HTreeNode htreeNode;

    public BaseNode(HTreeNode htreeNode) {
        super(htreeNode);
        this.htreeNode = htreeNode;
    }

    public HTreeNode getHtreeNode() {
        return htreeNode;
    }

    @Override
    public String toString() {
        return htreeNode.getName();
    }
}
