/*
 * Starts AllTest.main and walks its main window: the top menus, the 100-row table, the tree's
 * popup, the form dialog and its message, and the image arrow in the about dialog. Buttons that
 * open windows are pressed through invokeLater, so this thread can go on to find the window that
 * opens.
 */
package com.hh.frame.swingui.view.test;

import static com.hh.frame.swingui.view.tab_files.Gui.disposeAll;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.button;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.center;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.click;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.edt;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.find;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.item;
import static com.hh.frame.swingui.view.test.tab.TabDemosTest.press;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * test.AllTest: after the splash, the main window with its menus, form dialog, tree, tables and
 * about dialog.
 */
public class AllDemoTest {

	/**
	 * Disposing before and after keeps windows from other tests out of the finds.
	 */
	@Before
	@After
	public void closeAll() throws Exception {
		disposeAll();
	}

	@Test
	public void allTest() throws Exception {
		AllTest.main(new String[0]);
		// Each of the four top menus must be found by its text.
		for (String m : new String[] { "文件", "编辑", "查看", "关于" }) find(JMenu.class, x -> m.equals(x.getText()));
		// 100-row table in the first tab
		find(JTable.class, x -> x.getRowCount() == 100);
		// tree with its right-click menu
		JTree tree = find(JTree.class, x -> true);
		click(tree, center(tree.getRowBounds(0)), 1, true, false);
		// The popup opened by that click on the first tree row must have this item.
		item("添加");
		// form dialog: 确定 lists every value by its id, 取消 closes
		JButton sw = button("切换连接");
		// Opening the form dialog is queued on the event thread, and its buttons are then found by
		// text.
		SwingUtilities.invokeLater(sw::doClick);
		JButton ok = button("确定"), cancel = button("取消");
		SwingUtilities.invokeLater(ok::doClick);
		// The message is the option pane whose text contains userDes.
		JOptionPane msg = find(JOptionPane.class, o -> String.valueOf(o.getMessage()).contains("userDes"));
		String text = msg.getMessage().toString();
		// Each field appears by id; the two fixed fields appear with their value after a
		// full-width colon.
		for (String id : new String[] { "host", "port", "dbType ： HHdb", "userType ： admin", "logintime", "userRole" })
			assertTrue(text, text.contains(id));
		edt(() -> SwingUtilities.getWindowAncestor(msg).dispose());
		press(cancel);
		// Pressing cancel must close the form dialog.
		assertFalse(cancel.isShowing());
		// about dialog: the arrow shows the next image
		JMenu about = find(JMenu.class, x -> "关于".equals(x.getText()));
		SwingUtilities.invokeLater(() -> about.getItem(0).doClick());
		JButton next = find(JButton.class, b -> "下一张".equals(b.getToolTipText()));
		// The arrow button sits inside the JLabel that shows the image.
		JLabel img = (JLabel) next.getParent();
		Icon before = img.getIcon();
		press(next);
		// The label must hold a different Icon object after the press.
		assertTrue(before != img.getIcon());
	}
}
