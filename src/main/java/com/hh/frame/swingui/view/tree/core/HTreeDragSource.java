/*
 * Wires drag and drop of nodes within one JTree. The gesture listener records the node under the
 * drag origin. The drop target registered in the constructor reads that node, clears it, and
 * passes both HTreeNodes to the subclass's dodrag. The transfer carries only the node's text; the
 * real source travels through the dragNode field, so the drag and its drop must go through this
 * same instance.
 */
package com.hh.frame.swingui.view.tree.core;

import com.hh.frame.swingui.view.tree.HTreeNode;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * 在树上注册拖拽：把一个节点拖到另一个节点上时调用 dodrag，树的结构由 dodrag 自己决定
 */
public abstract class HTreeDragSource implements DragGestureListener {
    private final JTree tree;
    /**
     * Set when a drag starts and cleared on every drop; null means no drag from this tree is
     * pending.
     */
    private BaseNode dragNode;

    public HTreeDragSource(JTree tree) {
        this.tree = tree;
        // Registers this object as the gesture listener; only move gestures are recognised.
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(tree, DnDConstants.ACTION_MOVE, this);
        new DropTarget(tree, DnDConstants.ACTION_MOVE, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                Point p = dtde.getLocation();
                TreePath path = HTreeDragSource.this.tree.getPathForLocation(p.x, p.y);
                BaseNode from = dragNode;
                // Cleared before dodrag runs, so an exception there cannot leave a stale source
                // for the next drop.
                dragNode = null;
                // 没有目标、拖到自己或自己的下级节点上时不处理
                if (from != null && path != null && !from.isNodeDescendant((BaseNode) path.getLastPathComponent())) {
                    BaseNode to = (BaseNode) path.getLastPathComponent();
                    dodrag(HTreeDragSource.this.tree, from.getHtreeNode(), to.getHtreeNode());
                }
                // The drop is always reported complete, even when nothing was passed to dodrag.
                dtde.dropComplete(true);
            }
        }, true);
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent dge) {
        Point p = dge.getDragOrigin();
        TreePath path = tree.getPathForLocation(p.x, p.y);
        // A press on empty space starts no drag and leaves dragNode as it was.
        if (path == null) {
            return;
        }
        dragNode = (BaseNode) path.getLastPathComponent();
        dge.startDrag(DragSource.DefaultMoveDrop, new StringSelection(dragNode.toString()));
    }

    /**
     * Runs from the drop handler; the implementation changes the tree and refreshes the view
     * itself.
     */
    public abstract void dodrag(JTree tree, HTreeNode treeNode, HTreeNode toTreeNode);
}
