/*
 * Holds one tree entry's data and its child list, mirroring every structural change onto its own
 * BaseNode, which is what the Swing model displays. add and both remove methods update the
 * BaseNode children and childHHNodes together so their indexes stay aligned.
 */
package com.hh.frame.swingui.view.tree;

import com.hh.frame.swingui.view.tree.core.BaseNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class HTreeNode {
    private String id;// 节点ID
    private ImageIcon openIcon;// 当前树节点的图标(文件夹打开的图标)
    private String type = "";// 节点类型
    private String name;// 节点名字
    private boolean isSelected;
    private boolean isSearched = false;// 是否被过滤器过滤出来
    /**
     * Kept in the same order as baseNode's children; remove(int) relies on that alignment.
     */
    private final List<HTreeNode> childHHNodes = new ArrayList<>();
    private HTreeNode parentHTreeNode = null;
    /**
     * Constructed from this node; HTree turns BaseNode objects back into HTreeNode via
     * getHtreeNode.
     */
    private final BaseNode baseNode = new BaseNode(this);

    /**
     * Each child is appended to both lists in argument order and gets this node as its parent; an
     * empty call changes nothing.
     */
    public void add(HTreeNode... childNodes) {
        for (HTreeNode childNode : childNodes) {
            baseNode.add(childNode.getBaseNode());
            childHHNodes.add(childNode);
            childNode.setParentHTreeNode(this);
        }
    }

    public void removeAllChildren() {
        baseNode.removeAllChildren();
        childHHNodes.clear();
    }

    /**
     * The removed child keeps its parent link, which HTree.removeHTreeNode uses to reload the
     * former parent.
     */
    public void remove(HTreeNode childNode) {
        baseNode.remove(childNode.getBaseNode());
        childHHNodes.remove(childNode);
    }

    public void remove(int index) {
        baseNode.remove(index);
        childHHNodes.remove(index);
    }

    /**
     * 功能:获取所有子节点
     */
    public List<HTreeNode> getChildNode() {
        // Returns the live list, not a copy, so changes made through it bypass baseNode.
        return childHHNodes;
    }

    public int getChildSize() {
        return childHHNodes.size();
    }

    public HTreeNode getChildNode(int index) {
        // Out-of-range indexes give null instead of an exception, e.g. with three children both 3
        // and -1 return null.
        if (index <= childHHNodes.size() - 1 && index >= 0) {
            return childHHNodes.get(index);
        }
        return null;
    }

    /**
     * 功能:获取该节点的id
     */
    public String getId() {
        return id;
    }

    /**
     * 功能:设置该节点的id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 功能:获取文件夹打开图标
     */
    public ImageIcon getOpenIcon() {
        return openIcon;
    }

    /**
     * 功能:设置文件夹打开图标
     */
    public void setOpenIcon(ImageIcon openIcon) {
        this.openIcon = openIcon;
    }

    /**
     * 功能:获取该节点类型
     */
    public String getType() {
        return type;
    }

    /**
     * 功能:设置该节点类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 功能:获取该节点名字
     */
    public String getName() {
        return name;
    }

    /**
     * 功能:设置该节点名字
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取父节点
     */
    public HTreeNode getParentHTreeNode() {
        return parentHTreeNode;
    }

    /**
     * 设置父节点
     */
    public void setParentHTreeNode(HTreeNode parentHTreeNode) {
        this.parentHTreeNode = parentHTreeNode;
    }

    /**
     * 功能:是否选中该节点
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 功能:设置是否选中该节点
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public BaseNode getBaseNode() {
        return baseNode;
    }

    public boolean isSearched() {
        return isSearched;
    }

    public void setSearched(boolean isSearched) {
        this.isSearched = isSearched;
    }

    @Override
    public String toString() {
        // Only the parent's name is printed, which avoids recursing into the parent's own
        // toString.
        return "HTreeNode [isSelected=" + isSelected + ", name=" + name + ", parentHTreeNode="
                + (parentHTreeNode == null ? null : parentHTreeNode.getName()) + "]";
    }

}
