/*
 * Wraps a JTree over an HFilteredTreeModel built from the root HTreeNode's BaseNode, so HTreeNode
 * objects hold the data while BaseNode objects are what Swing sees, each mapping back through
 * getHtreeNode. Structural edits go through HTreeNode and are followed by tool.reloadNode, and
 * searching delegates to the filtered model. Mouse clicks, selection changes and optional drags
 * become calls to protected hooks that subclasses can override.
 */
package com.hh.frame.swingui.view.tree;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.tree.core.BaseNode;
import com.hh.frame.swingui.view.tree.core.HFilteredTreeModel;
import com.hh.frame.swingui.view.tree.core.HTreeCellRenderer;
import com.hh.frame.swingui.view.tree.core.HTreeDragSource;
import com.hh.frame.swingui.view.tree.core.HTreeTool;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HTree extends AbsHComp {

    /**
     * Read only once in init: when true a drag source is attached whose drops call dragTreeNode.
     */
    protected boolean drag = false;
    /**
     * Passed to the cell renderer and checked on every selection and click to call
     * tool.checkClick.
     */
    protected boolean checkVisible = false;
    protected HTreeTool tool;
    protected HFilteredTreeModel mode;
    protected HTreeNode rootNode;

    public HTree(HTreeNode rootNode) {
        this(rootNode, false, false);
    }

    public HTree(HTreeNode rootNode, boolean drag, boolean checkVisible) {
        this.drag = drag;
        this.checkVisible = checkVisible;
        this.rootNode = rootNode;
        mode = new HFilteredTreeModel(rootNode.getBaseNode());
        JTree tree = new JTree(mode);
        comp = tree;
        tool = new HTreeTool(tree);
        init();
    }

    /**
     * Calls reloadNode on the given node and then recurses depth-first through getChildNode, so
     * every node of the subtree is reloaded once, each parent before its children.
     */
    public void openAllByNode(HTreeNode treeNode) {
        tool.reloadNode(treeNode.getBaseNode(), true);
        for (HTreeNode node : treeNode.getChildNode()) {
            openAllByNode(node);
        }
    }

    public void openAllRootNode() {
        openAllByNode(rootNode);
    }

    public void searchNode(String nodeStr) {
        mode.setShowSearchStr(nodeStr);
    }

    public void addExcSechType(String type) {
        mode.addExcSechType(type);
    }

    /**
     * true allows any set of rows to be selected at once; false keeps at most one selected path.
     */
    public void setMoreSel(boolean moreSel) {
        if (moreSel) {
            tool.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        } else {
            tool.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        }
    }

    public void setRootVisible(boolean rootVisible) {
        tool.getTree().setRootVisible(rootVisible);
    }

    /**
     * With override the current children are dropped first, otherwise new ones are appended, e.g.
     * two existing children plus one added gives three; the reload runs once after all additions.
     */
    public void addHTreeNode(HTreeNode treeNode, List<HTreeNode> treeNodes, boolean override) {
        if (override) {
            treeNode.removeAllChildren();
        }
        for (HTreeNode tn : treeNodes) {
            treeNode.add(tn);
        }
        tool.reloadNode(treeNode.getBaseNode(), true);
    }

    public void addHTreeNode(HTreeNode treeNode, HTreeNode childNode) {
        List<HTreeNode> treeNodes = new ArrayList<>();
        treeNodes.add(childNode);
        addHTreeNode(treeNode, treeNodes, false);
    }

    /**
     * The node must have a parent. The contains check makes a repeated removal a no-op, and
     * because HTreeNode.remove keeps the child's parent link, the reload still reaches the former
     * parent.
     */
    public void removeHTreeNode(HTreeNode treeNode) {
        if (treeNode.getParentHTreeNode().getChildNode().contains(treeNode)) {
            treeNode.getParentHTreeNode().remove(treeNode);
            tool.reloadNode(treeNode.getParentHTreeNode().getBaseNode(), true);
        }
    }

    /**
     * The listeners call these hooks; their bodies only print to standard output, so subclasses
     * override them to act on clicks, selection and drops.
     */
    protected void rightClickTreeNode(List<HTreeNode> treeNodes, MouseEvent e) {
        System.out.println("右键选中多个节点：" + treeNodes);
    }

    protected void rightClickTreeNode(HTreeNode treeNode, MouseEvent e) {
        System.out.println("右键选中一个节点：" + treeNode);
    }

    protected void leftClickTreeNode(HTreeNode treeNode) {
        System.out.println("左键点击节点：" + treeNode);
    }

    protected void selectTreeNode(HTreeNode treeNode) {
        System.out.println("选中节点：" + treeNode);
    }

    protected void dbClickTreeNode(HTreeNode treeNode) {
        System.out.println("双击点击节点：" + treeNode);
    }

    protected void dragTreeNode(HTreeNode treeNode, HTreeNode toTreeNode) {
        System.out.println("将" + treeNode.getName() + "节点移动到" + toTreeNode.getName());
    }

    private void init() {
        tool.getTree().putClientProperty("JTree.lineStyle", "Angled");
        // Row height follows the tree font plus 7 pixels, e.g. a 12-point font gives 19-pixel
        // rows.
        tool.getTree().setRowHeight(tool.getTree().getFont().getSize() + 7);
        // 自定义每个Node的渲染器
        tool.getTree().setCellRenderer(new HTreeCellRenderer(checkVisible));
        tool.getTree().setShowsRootHandles(true);
        tool.getTree().setAutoscrolls(true);
        initMouseListener();

        tool.getTree().addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                BaseNode treeNode = (BaseNode) tool.getTree().getLastSelectedPathComponent();
                if (treeNode != null) {
                    if (checkVisible) {
                        tool.checkClick(treeNode);
                    }
                    selectTreeNode(treeNode.getHtreeNode());
                }
            }
        });
        if (drag) {
            // The drag source is not kept in a field; its dodrag forwards each drop to the
            // dragTreeNode hook.
            new HTreeDragSource(tool.getTree()) {
                @Override
                public void dodrag(JTree tree, HTreeNode treeNode, HTreeNode toTreeNode) {
                    dragTreeNode(treeNode, toTreeNode);
                }
            };
        }
    }

    /**
     * 添加鼠标事件
     */
    protected void initMouseListener() {
        // 添加鼠标事件
        tool.getTree().addMouseListener(new MouseClickListener());

    }

    /**
     * Right clicks are handled first and return; every other button falls through to the
     * click-count checks, and clicks outside any row, where the row index is -1, do nothing.
     */
    class MouseClickListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            int selRow = tool.getTree().getRowForLocation(e.getX(), e.getY());
            boolean hitRow = selRow != -1;
            if (hitRow && e.getButton() == MouseEvent.BUTTON3) {
                int count = tool.getTree().getSelectionCount();

                TreePath selPath = tool.getTree().getPathForLocation(e.getX(), e.getY());
                TreePath[] ts = tool.getTree().getSelectionPaths();
                boolean flag = false;
                // With no selection at all the clicked path becomes selected; count is then 0, so
                // the single-node branch below is taken.
                if (null != ts) {
                    for (TreePath flagtp : ts) {
                        if (selPath.equals(flagtp)) {
                            flag = true;
                            break;
                        }
                    }
                } else {
                    tool.getTree().setSelectionPath(selPath);
                }
                // The whole selection is reported only when several rows are selected and the
                // clicked one is among them, e.g. three selected rows give a list of three;
                // otherwise the clicked row alone becomes the selection.
                if (count > 1 && flag) {
                    List<HTreeNode> HTreeNodelist = new ArrayList<>();
                    for (TreePath tp : ts) {
                        BaseNode tn = (BaseNode) tp.getLastPathComponent();
                        HTreeNodelist.add(tn.getHtreeNode());
                    }
                    rightClickTreeNode(HTreeNodelist, e);
                } else {
                    BaseNode treeNode = (BaseNode) selPath.getLastPathComponent();
                    tool.getTree().setSelectionPath(selPath);
                    rightClickTreeNode(treeNode.getHtreeNode(), e);
                }
                return;
            }
            // Swing reports a double click as a click with count 1 followed by one with count 2,
            // so leftClickTreeNode fires before dbClickTreeNode for the same node.
            if (hitRow && e.getClickCount() == 2) {
                TreePath selPath = tool.getTree().getPathForLocation(e.getX(), e.getY());
                BaseNode treeNode = (BaseNode) selPath.getLastPathComponent();
                if (treeNode != null) {
                    if (checkVisible) {
                        tool.checkClick(treeNode);
                    }
                    dbClickTreeNode(treeNode.getHtreeNode());
                }
                return;
            }
            if (hitRow && e.getClickCount() == 1) {
                TreePath selPath = tool.getTree().getPathForLocation(e.getX(), e.getY());
                BaseNode treeNode = (BaseNode) selPath.getLastPathComponent();
                if (treeNode != null) {
                    if (checkVisible) {
                        tool.checkClick(treeNode);
                    }
                    leftClickTreeNode(treeNode.getHtreeNode());
                }
                return;
            }
        }
    }

    public HTreeNode getRootNode() {
        return rootNode;
    }
}
