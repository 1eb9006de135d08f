/*
 * Builds menus through the wrapper classes and checks the Swing objects they produce: menu bar
 * installation, item actions fired by doClick, lookup and removal by id, item state, and the check
 * popup that writes its toggles back into the caller's map.
 */
package com.hh.frame.swingui.view.hmenu;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** MenuTest's menu bar and items, TestHCheckPopup's check popup */
public class MenuDemosTest {
	@Test
	public void menuBarItemsAndToggles() throws Exception {
		HFrame frame = new HFrame();
		HMenuBar bar = new HMenuBar();
		HMenu file = new HMenu("文件(F)");
		HMenu about = new HMenu("关于");
		about.setId("about");
		int[] opened = new int[1];
		HMenuItem open = new HMenuItem("打开") {
			protected void onAction() {
				opened[0]++;
			}
		};
		open.setAccelerator('o', PkgMenuItem.KeyType.CRTL);
		file.addItem(open);
		boolean[] checked = new boolean[1];
		CheckMenuItem show = new CheckMenuItem("显示图标") {
			protected void onAction() {
				checked[0] = isSelected();
			}
		};
		file.addCheckedItem(show);
		// onAction sees the new selected state, so the handler records true.
		show.getComp().doClick();
		assertTrue(checked[0]);
		bar.add(file);
		frame.setMenubar(bar);
		assertSame(bar.getComp(), frame.getWindow().getJMenuBar());
		open.getComp().doClick();
		assertEquals(1, opened[0]);
		// get returns null for an id not on the bar, both before adding and after removal.
		assertNull(bar.get("about"));
		bar.add(about);
		assertSame(about, bar.get("about"));
		bar.remove(about);
		assertNull(bar.get("about"));
		assertEquals(1, bar.getComp().getMenuCount());
		frame.dispose();
	}

	/** Check and radio items take setEnabled and accelerators; clear empties the menu the bar shows */
	@Test
	public void itemStatesAndClearInBar() throws Exception {
		HMenu menu = new HMenu("文件");
		CheckMenuItem check = new CheckMenuItem("c");
		RadioMenuItem radio = new RadioMenuItem("r");
		check.setEnabled(false);
		radio.setEnabled(false);
		check.setAccelerator('s', PkgMenuItem.KeyType.CRTL);
		assertFalse(check.isEnabled() || radio.isEnabled() || check.getComp().isEnabled() || radio.getComp().isEnabled());
		assertEquals(KeyEvent.VK_S, check.getComp().getAccelerator().getKeyCode());
		menu.addCheckedItem(check);
		menu.addRadioItem(radio);
		HMenuBar bar = new HMenuBar();
		bar.add(menu);
		// clear runs after the menu is on the bar; the bar's menu at index 0 must then show only
		// the new item, so clear empties that same JMenu.
		menu.clear();
		HMenuItem item = new HMenuItem("新");
		menu.addItem(item);
		JMenu shown = bar.getComp().getMenu(0);
		assertEquals("文件", shown.getText());
		assertEquals(1, shown.getItemCount());
		assertSame(item.getComp(), shown.getItem(0));
	}

	@Test
	public void checkPopupTogglesMap() throws Exception {
		Map<String, String> labels = new HashMap<>();
		Map<String, Boolean> values = new HashMap<>();
		for (int i = 1; i <= 12; i++) {
			labels.put(i + "", "字段" + i);
			// Even keys start checked, so field 3 starts unchecked.
			values.put(i + "", i % 2 == 0);
		}
		Map<String, Boolean> seen = new HashMap<>();
		HCheckPopup hcp = new HCheckPopup("点击", labels, values) {
			protected void onAction(Map<String, Boolean> map) {
				seen.putAll(map);
			}
		};
		HFrame frame = new HFrame(800);
		HPanel panel = new HPanel();
		panel.add(hcp);
		frame.setRootPanel(panel);
		SwingUtilities.invokeAndWait(() -> {
			frame.show();
			// Show and click in one event-thread task so the popup opens over a showing frame.
			hcp.getComp().doClick();
		});
		JPopupMenu pm = null;
		// The popup is found through the menu selection path; the last JPopupMenu on it wins.
		for (MenuElement m : MenuSelectionManager.defaultManager().getSelectedPath()) if (m instanceof JPopupMenu) pm = (JPopupMenu) m;
		assertTrue(pm != null && pm.isVisible());
		JCheckBox box = find(pm, "字段3");
		assertFalse(box.isSelected());
		SwingUtilities.invokeAndWait(box::doClick);
		// Clicking writes TRUE into the values map passed to the constructor, and onAction
		// receives all 12 entries.
		assertEquals(Boolean.TRUE, values.get("3"));
		assertEquals(12, seen.size());
		assertEquals(Boolean.TRUE, seen.get("3"));
		frame.dispose();
	}

	/**
	 * Depth-first search for a check box by its text; null when none matches.
	 */
	private static JCheckBox find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JCheckBox && text.equals(((JCheckBox) k).getText())) return (JCheckBox) k;
			if (k instanceof Container) {
				JCheckBox r = find((Container) k, text);
				if (r != null) return r;
			}
		}
		return null;
	}
}
