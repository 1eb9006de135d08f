/*
 * Demonstrates HTree in one window with two trees. The first tree sits in a scroll pane and opens
 * a menu on right-click that can add or remove nodes. The second tree is searched through a text
 * input and button. Each tree gets its own node hierarchy from genTreeNode. The menu comes from
 * genPopupMenu, built anew for each right-click, and every item passes its id, the tree and the
 * clicked node to closeAction. closeAction branches on that id to change the tree.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.tree.HTree;
import com.hh.frame.swingui.view.tree.HTreeNode;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class TreeTest {

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    // An initialisation failure is only printed, so the window is still built.
                    HHSwingUi.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HDivLayout bodyLayout = new HDivLayout(10, 10, GridSplitEnum.C6);
                bodyLayout.setxBorderWidth(3);
                HPanel panel = new HPanel(bodyLayout);
                panel.setBorderColor(Color.RED);
                //tree
                final HTree htree1 = new HTree(TreeTest.genTreeNode()) {
                    @Override
                    protected void rightClickTreeNode(HTreeNode treeNode, MouseEvent e) {
                        super.rightClickTreeNode(treeNode, e);
                        genPopupMenu(this, treeNode).showPopup(e);
                    }
                };

                //查询树
                final HTree htree2 = new HTree(TreeTest.genTreeNode(), true, true);
                htree2.setMoreSel(true);
                htree2.setRootVisible(false);
                // "tmt" is the type genTreeNode gives to every leaf, and it is registered here
                // through addExcSechType.
                htree2.addExcSechType("tmt");
                //加入滚动框中
                panel.add(TreeTest.genScrollPanel(htree1));
                HFrame hFrame = new HFrame(800);


                //查询树
                HDivLayout layout = new HDivLayout(GridSplitEnum.C10);
                final TextInput input = new TextInput();
                // Reads the input at click time, searches htree2 with it, then calls
                // openAllRootNode.
                HButton btn = new HButton("搜索") {
                    @Override
                    protected void onClick() {
                        htree2.searchNode(input.getValue());
                        htree2.openAllRootNode();
                    }
                };
                HPanel p1 = new HPanel(layout);
                p1.add(input);
                p1.add(btn);
                // The LastPanel wraps htree2's component and becomes mainPanel's last panel, after
                // the first panel and the search row p1 are added.
                LastPanel lastp = new LastPanel(true);
                lastp.set(htree2.getComp());

                HPanel mainPanel = new HPanel();
                mainPanel.add(panel);
                mainPanel.add(p1);
                mainPanel.setLastPanel(lastp);


                hFrame.setRootPanel(mainPanel);
                hFrame.setTitle("测试树组件");
                hFrame.setWindowTitle("树组件");
                hFrame.show();
            }
        });
    }

    /**
     * Puts the tree inside an HPanel, makes that panel the scroll pane's content, and gives the
     * pane a title.
     */
    private static HScrollPane genScrollPanel(HTree htree) {
        HScrollPane scrollPane = new HScrollPane();
        HPanel panel = new HPanel();
        panel.add(htree);
        scrollPane.setPanel(panel);
        scrollPane.setTitle("滚动框的树");
        return scrollPane;
    }

    /**
     * Returns a new hierarchy on each call, so the two HTrees never share node objects. It has a
     * root, five children inode0 to inode4, and six leaves under each child, named like
     * ijnodes2-5, for 36 nodes in total. Icon paths are absolute, built from the user.dir working
     * directory.
     */
    private static HTreeNode genTreeNode() {
        HTreeNode rootNode = new HTreeNode();
        rootNode.setName("根节点");
        for (int i = 0; i < 5; i++) {
            HTreeNode inode = new HTreeNode();
            inode.setName("inode" + i);
            inode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/column.png"));
            for (int j = 0; j < 6; j++) {
                HTreeNode jnode = new HTreeNode();
                jnode.setName("ijnodes" + i + "-" + j);
                jnode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/close.png"));
                // Every leaf is typed "tmt", the type that htree2 registers through
                // addExcSechType.
                jnode.setType("tmt");
                inode.add(jnode);
            }
            rootNode.add(inode);
        }
        return rootNode;
    }

    /**
     * Creates three items whose ids ("readd", "add", "delete") choose the branch in closeAction.
     * The tree and node are final captures, so each item acts on the node that was right-clicked.
     */
    private static HPopMenu genPopupMenu(final HTree tree, final HTreeNode treeNode) {
        HMenuItem item1 = new HMenuItem("重新添加") {
            @Override
            protected void onAction() {
                closeAction(getId(), tree, treeNode);
            }
        };
        item1.setId("readd");

        HMenuItem item2 = new HMenuItem("添加") {
            @Override
            protected void onAction() {
                closeAction(getId(), tree, treeNode);
            }
        };
        item2.setId("add");

        HMenuItem item3 = new HMenuItem("删除") {
            @Override
            protected void onAction() {
                closeAction(getId(), tree, treeNode);
            }
        };
        item3.setId("delete");

        HPopMenu hp = new HPopMenu();
        hp.addItem(item1, item2, item3);
        return hp;
    }

    /**
     * Dispatches on the item id. Putting the constant first in each equals call means a null or
     * unknown id matches no branch and leaves the tree unchanged.
     */
    private static void closeAction(String action, HTree tree, HTreeNode treeNode) {
        if ("readd".equals(action)) {
            HTreeNode jnode1 = new HTreeNode();
            jnode1.setName("new1");
            jnode1.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));

            HTreeNode jnode2 = new HTreeNode();
            jnode2.setName("new2");
            jnode2.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));

            List<HTreeNode> treeNodes = new ArrayList<>();
            treeNodes.add(jnode1);
            treeNodes.add(jnode2);

            // Passes a two-node list to addHTreeNode together with the flag true, the form used
            // only for "readd".
            tree.addHTreeNode(treeNode, treeNodes, true);

        } else if ("add".equals(action)) {
            HTreeNode jnode1 = new HTreeNode();
            // The new child's name extends the clicked node's name; right-clicking inode2, for
            // example, adds "inode2下增加new1" under it.
            jnode1.setName(treeNode.getName() + "下增加new1");
            jnode1.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));
            tree.addHTreeNode(treeNode, jnode1);

        } else if ("delete".equals(action)) {
            // Removes the node that was right-clicked.
            tree.removeHTreeNode(treeNode);
        }
    }

}
