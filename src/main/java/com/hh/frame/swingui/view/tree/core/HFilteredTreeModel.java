/*
 * Filters a tree of BaseNode by a case-insensitive substring search over HTreeNode names.
 * setShowSearchStr normalises the query, sets every HTreeNode's searched flag, and fires a
 * structure change from the root so the JTree queries the model again. The child-access overrides
 * then rebuild the visible children on every call from isShown. isShown looks for a match anywhere
 * in the node's subtree; for excluded types it instead follows the parent's visibility. With no
 * query, each override defers to the plain DefaultTreeModel behaviour.
 */
package com.hh.frame.swingui.view.tree.core;

import com.hh.frame.swingui.view.tree.HTreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.tree.DefaultTreeModel;

/**
 * 可过滤的树模型：设置搜索字符串后，只显示名字包含该字符串的节点、它们的上级节点，
 * 以及可见节点下属于排除类型的子节点。排除类型的节点不参与匹配。
 */
public class HFilteredTreeModel extends DefaultTreeModel {
    private static final long serialVersionUID = 1L;
    /**
     * Null means no filter; otherwise the query is trimmed and lower-cased, e.g. "  Foo " becomes
     * "foo".
     */
    private String showSearchStr = null;
    /**
     * Node types that never match by themselves; such nodes appear only when their parent does.
     */
    private final Set<String> excSechTypes = new HashSet<>();

    public HFilteredTreeModel(BaseNode root) {
        super(root);
    }

    public void setShowSearchStr(String s) {
        // Null or blank input clears the filter, and the marking pass below then clears every
        // searched flag.
        showSearchStr = (s == null || s.trim().isEmpty()) ? null : s.trim().toLowerCase();
        // Flags are set before the structure change so the renderer repaints with the new state.
        markSearched(((BaseNode) getRoot()).getHtreeNode());
        nodeStructureChanged((BaseNode) getRoot());
    }

    /**
     * Visibility uses the set immediately, but searched flags change only on the next
     * setShowSearchStr.
     */
    public void addExcSechType(String type) {
        excSechTypes.add(type);
    }

    private void markSearched(HTreeNode node) {
        node.setSearched(showSearchStr != null && matches(node));
        for (HTreeNode child : node.getChildNode()) {
            markSearched(child);
        }
    }

    /**
     * Requires a non-null showSearchStr; markSearched and isShown check it before calling.
     */
    private boolean matches(HTreeNode node) {
        return !excSechTypes.contains(node.getType()) && node.getName() != null
                && node.getName().toLowerCase().contains(showSearchStr);
    }

    /**
     * Depth-first search that stops at the first match; its cost can reach the subtree size, and
     * it runs for each child that shownChildren checks.
     */
    private boolean hasMatch(HTreeNode node) {
        if (matches(node)) {
            return true;
        }
        for (HTreeNode child : node.getChildNode()) {
            if (hasMatch(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 节点在过滤后是否显示
     */
    boolean isShown(BaseNode node) {
        HTreeNode hn = node.getHtreeNode();
        // The root is always shown, so the tree never becomes empty.
        if (showSearchStr == null || node == getRoot() || hasMatch(hn)) {
            return true;
        }
        // 排除类型的节点跟随其父节点显示
        return excSechTypes.contains(hn.getType()) && node.getParent() != null && isShown((BaseNode) node.getParent());
    }

    private List<BaseNode> shownChildren(Object parent) {
        List<BaseNode> list = new ArrayList<>();
        BaseNode p = (BaseNode) parent;
        for (int i = 0; i < p.getChildCount(); i++) {
            BaseNode c = (BaseNode) p.getChildAt(i);
            if (isShown(c)) {
                list.add(c);
            }
        }
        return list;
    }

    @Override
    public Object getChild(Object parent, int index) {
        // The index refers to the filtered list, which is rebuilt on each call by scanning all of
        // the parent's children.
        return showSearchStr == null ? super.getChild(parent, index) : shownChildren(parent).get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return showSearchStr == null ? super.getChildCount(parent) : shownChildren(parent).size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return showSearchStr == null ? super.getIndexOfChild(parent, child) : shownChildren(parent).indexOf(child);
    }

    @Override
    public boolean isLeaf(Object node) {
        // Based on the filtered count, so a folder whose children are all hidden is drawn as a
        // leaf.
        return getChildCount(node) == 0;
    }
}
