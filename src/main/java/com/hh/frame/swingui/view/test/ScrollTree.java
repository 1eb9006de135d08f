/*
 * Builds a demo window with two independent trees and a scrolled form, and wires tree right-clicks
 * to node edits. main initialises the look and feel on the event thread and shows a frame whose
 * root is the split built by getjp. getjp uses createPanel for the scrolled form and calls
 * getTreePanel twice for the trees. Each tree gets a fresh node hierarchy from genTreeNode, so
 * edits in one tree never reach the other. A right-click builds a new popup, and each menu item
 * passes its id, the tree and the clicked node to closeAction, which adds or removes nodes.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.container.HSplitPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.tree.HTree;
import com.hh.frame.swingui.view.tree.HTreeNode;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class ScrollTree {

	
	/**
	 * Puts the logo in grid slot 1 and the 600-wide C3 div panel in slot 2, fills the div panel
	 * with 20 text inputs, then wraps the whole grid in a scroll pane.
	 */
	private static HScrollPane createPanel() {
		HDivLayout layout = new HDivLayout(GridSplitEnum.C3);
		layout.setMaxWidth(600);
		HPanel hPanel = new HPanel(layout);
		
		HGridLayout gLayout = new HGridLayout(GridSplitEnum.C3);
		HGridPanel gridPanel = new HGridPanel(gLayout);
		HImage logo = new HImage();
		
		logo.setImg(ImageUtil.getImageIcon("butter_fly.gif"));
		gridPanel.setComp(1, logo);
		gridPanel.setComp(2, hPanel);
		
		HScrollPane srcoll = new HScrollPane();
		for (int i = 0; i < 20; i++) {
			hPanel.add(new TextInput());
		}
		srcoll.setPanel(gridPanel);
		
		return srcoll;
	}
	
	
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			try {
				// A failed init is only printed; the frame is still built and shown.
				HHSwingUi.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
			HFrame frame = new HFrame();
			frame.setRootPanel(getjp());
			frame.show();
		});
	}
	
	/**
	 * The outer split gives 0.3 of its space to a tree panel. Its other side is a second split
	 * created with false, weighted 0.5, whose halves hold the scrolled form and a search row with
	 * a second tree as its last panel.
	 */
	private static HSplitPanel getjp() {
		HSplitPanel sp = new HSplitPanel();
		sp.setSplitWeight(0.3);
		
		HSplitPanel sp1 = new HSplitPanel(false);
		sp1.setSplitWeight(0.5);
		sp1.setPanelOne(createPanel());
		
		HDivLayout layout = new HDivLayout(GridSplitEnum.C6);
		HPanel p = new HPanel(layout);
		p.add(new LabelInput("查询"));
		p.add(new TextInput());
		p.setLastPanel(getTreePanel());
		
		sp1.setPanelTwo(p);
		HPanel leftPanel = new HPanel();
		leftPanel.setLastPanel(getTreePanel());
		sp.setPanelOne(leftPanel);
		sp.setPanelTwo(sp1);
		
		return sp;
	}
	
	private static LastPanel getTreePanel() {
		LastPanel lPanel = new LastPanel(false);
		// The anonymous subclass calls super first so the base right-click handling still runs,
		// then shows a popup built for this tree and the clicked node.
		HTree htree1 = new HTree(genTreeNode()) {
			@Override
			protected void rightClickTreeNode(HTreeNode treeNode, MouseEvent e) {
				super.rightClickTreeNode(treeNode, e);
				genPopupMenu(this, treeNode).showPopup(e);
			}
		};
		lPanel.setWithScroll(htree1.getComp());
		return lPanel;
	}
	
	
	/**
	 * Builds a three-level hierarchy: a root, five children inode0 to inode4, and six leaves under
	 * each named like ijnodes2-3. That gives 5 × 6 = 30 leaves and 36 nodes in all, and every call
	 * builds a new set.
	 */
	private static HTreeNode genTreeNode() {
		HTreeNode rootNode = new HTreeNode();
		rootNode.setName("根节点");
		
		for (int i = 0; i < 5; i++) {
			HTreeNode inode = new HTreeNode();
			inode.setName("inode" + i);
			// Icons are loaded from a path under the user.dir working directory, so what they find
			// depends on where the program is launched.
			inode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/column.png"));
			for (int j = 0; j < 6; j++) {
				HTreeNode jnode = new HTreeNode();
				jnode.setName("ijnodes" + i + "-" + j);
				jnode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/close.png"));
				inode.add(jnode);
			}
			rootNode.add(inode);
		}
		return rootNode;
	}
	
	
	/**
	 * Builds a new menu on every right-click, bound to the given tree and node. Each item's
	 * onAction reads its own id only when clicked, so the setId calls after construction decide
	 * which branch of closeAction runs. The ids must match the strings checked there.
	 */
	private static HPopMenu genPopupMenu(HTree tree, HTreeNode treeNode) {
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
	 * Dispatches on the menu id: readd adds children new1 and new2 as one list, add adds one
	 * child, delete removes the clicked node, and any other id does nothing.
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
			tree.addHTreeNode(treeNode, treeNodes, true);
		} else if ("add".equals(action)) {
			HTreeNode jnode1 = new HTreeNode();
			// The new child's name begins with the clicked node's name, e.g. clicking inode0 gives
			// inode0 followed by the fixed suffix.
			jnode1.setName(treeNode.getName() + "下增加new1");
			jnode1.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));
			tree.addHTreeNode(treeNode, jnode1);
		} else if ("delete".equals(action)) {
			tree.removeHTreeNode(treeNode);
		}
	}
	
}
