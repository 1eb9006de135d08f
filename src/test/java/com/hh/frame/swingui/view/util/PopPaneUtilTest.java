/*
 * Tests PopPaneUtil's info, error, confirm and input dialogs by finding the showing JOptionPane,
 * acting on it and checking the dialog title. Non-blocking dialogs are closed right after they
 * open, in the same event. For blocking dialogs, later runs a Swing Timer whose handler fires on
 * the event thread while the modal dialog waits, and the timer stops once it has handled one
 * dialog.
 */
package com.hh.frame.swingui.view.util;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class PopPaneUtilTest {

	private static JOptionPane pane(Window w) {
		// Only showing dialogs count, so hidden or disposed dialogs left from earlier steps are
		// ignored.
		return w instanceof JDialog && w.isShowing() ? find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
	}

	/**
	 * Depth-first, checking each child before its subtree and the next sibling. It returns the
	 * first match, or null if there is none.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return type.cast(k);
			T t = k instanceof Container ? find((Container) k, type) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** 找到显示中的消息框，返回其标题并关闭它 */
	private static String closeShown(Consumer<JOptionPane> act) {
		for (Window w : Window.getWindows()) {
			JOptionPane p = pane(w);
			if (p != null) {
				String title = ((JDialog) w).getTitle();
				act.accept(p);
				// The action must close the dialog itself, because the helper asserts that it is
				// no longer showing.
				assertFalse(w.isShowing());
				return title;
			}
		}
		return null;
	}

	/** 模态框出现后由定时器操作它 */
	private static void later(Consumer<JOptionPane> act) {
		// It ticks every 100 ms until a dialog is found, so it can be started before the blocking
		// call that will show that dialog.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			if (closeShown(act) != null) t.stop();
		});
		t.start();
	}

	@Test
	public void infoErrorConfirmInput() throws Exception {
		String[] titles = new String[2];
		SwingUtilities.invokeAndWait(() -> {
			// closeShown runs in the same event right after info and error return, so both calls
			// must leave their dialog showing without blocking.
			PopPaneUtil.info("hello");
			titles[0] = closeShown(p -> ((JButton) p.getOptions()[0]).doClick());
			PopPaneUtil.error(new Exception());
			titles[1] = closeShown(p -> {
				// An exception with no message is shown as 未知错误.
				assertEquals("未知错误", p.getMessage());
				((JButton) p.getOptions()[0]).doClick();
			});
		});
		assertEquals("提示", titles[0]);
		assertEquals("错误", titles[1]);

		boolean[] yes = new boolean[1];
		later(p -> p.setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> yes[0] = PopPaneUtil.confirm("ok?"));
		assertTrue(yes[0]);

		String[] in = new String[1];
		later(p -> {
			find(p, JTextField.class).setText("abc");
			// The first button found inside the pane is the one clicked, and input returns the
			// text that was typed, abc.
			find(p, JButton.class).doClick();
		});
		SwingUtilities.invokeAndWait(() -> in[0] = PopPaneUtil.input("name"));
		assertEquals("abc", in[0]);
	}

	/** 有父窗口的提示在父窗口随后关闭时仍显示, 直到用户点确定 */
	@Test
	public void ownedInfoOutlivesOwnerDispose() throws Exception {
		JDialog owner = new JDialog();
		String[] title = new String[1];
		// Started before info(owner, ...), because that prompt may block. Its closeShown fills
		// title[0] only once a showing prompt is found.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			if ((title[0] = closeShown(p -> ((JButton) p.getOptions()[0]).doClick())) != null) t.stop();
		});
		t.start();
		SwingUtilities.invokeAndWait(() -> {
			PopPaneUtil.info(owner, "hello");
			// The owner is disposed inside the same event, after info returns, and the prompt must
			// not be closed along with it.
			owner.dispose();
		});
		t.stop();
		assertEquals("提示", title[0]);
	}
}
