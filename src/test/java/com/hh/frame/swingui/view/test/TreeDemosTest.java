/*
 * Drives the TreeTest and ScrollTree demos with a java.awt.Robot, so clicks, right-click menus and
 * drags go through the real mouse and the look and feel's own handlers. start runs a demo and
 * waits for its two trees; mouse moves the pointer to row bounds converted to screen coordinates
 * and flushes the EDT before and after; menu builds on mouse to pick popup items. findAll is
 * shared with the image test. Windows are disposed both before and after each test.
 */
package com.hh.frame.swingui.view.test;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.tree.core.BaseNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The TreeTest and ScrollTree demos, driven with the real mouse. */
public class TreeDemosTest {

    /**
     * Adds root and every descendant of type c to out, depth-first, and returns out.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> find(Class<T> c, Component root, List<T> out) {
        if (c.isInstance(root)) out.add((T) root);
        if (root instanceof Container) for (Component k : ((Container) root).getComponents()) find(c, k, out);
        return out;
    }

    /**
     * Only showing windows are searched, in Window.getWindows order.
     */
    public static <T> List<T> findAll(Class<T> c) {
        List<T> out = new ArrayList<>();
        for (Window w : Window.getWindows()) if (w.isShowing()) find(c, w, out);
        return out;
    }

    /**
     * main runs on the calling thread, then up to 10 s of polling waits for two trees plus 500 ms
     * for layout; whatever trees show then are returned, even if fewer than two.
     */
    static List<JTree> start(Runnable main) throws Exception {
        main.run();
        for (int i = 0; i < 100 && findAll(JTree.class).size() < 2; i++) Thread.sleep(100);
        Thread.sleep(500);
        return findAll(JTree.class);
    }

    /** Clicks (count clicks) or drags with the real mouse from row r1 to row r2 of the tree. */
    public static void mouse(JTree t, int r1, int r2, int clicks, int button) throws Exception {
        Robot r = new Robot();
        r.setAutoDelay(20);
        r.delay(600); // past the multi-click interval of the previous click
        // The empty task flushes pending EDT work so the row bounds read below are current.
        SwingUtilities.invokeAndWait(() -> { });
        Rectangle a = t.getRowBounds(r1), b = t.getRowBounds(r2);
        java.awt.Point o = t.getLocationOnScreen();
        // Points 30 px right of the row's left edge, at its vertical middle.
        r.mouseMove(o.x + a.x + 30, o.y + a.y + a.height / 2);
        for (int i = 0; i < clicks; i++) {
            r.mousePress(button);
            if (r1 != r2) {
                r.delay(200);
                for (int s = 1; s <= 20; s++) {
                    // Twenty steps, x creeping 1 px each and y interpolated: from a row at y 0 to
                    // one at y 40, step 10 lands 20 px down.
                    r.mouseMove(o.x + a.x + 30 + s, o.y + a.y + a.height / 2 + (b.y - a.y) * s / 20);
                    r.delay(s == 6 || s == 20 ? 500 : 30); // let the drag start, then the drop target see it
                }
            }
            r.mouseRelease(button);
        }
        r.delay(300);
        // Waits for the events the mouse produced to be handled before callers read the tree.
        SwingUtilities.invokeAndWait(() -> { });
    }

    static String row(JTree t, int r) {
        return t.getPathForRow(r).getLastPathComponent().toString();
    }

    /** Right-clicks the row and clicks the popup item with that text. */
    static void menu(JTree t, int r, String item) throws Exception {
        mouse(t, r, r, 1, InputEvent.BUTTON3_DOWN_MASK);
        SwingUtilities.invokeAndWait(() -> {
            // Takes the first showing popup, clicks the item whose text equals item, then hides
            // the popup.
            JPopupMenu p = findAll(JPopupMenu.class).get(0);
            for (MenuElement e : p.getSubElements())
                if (((AbstractButton) e).getText().equals(item)) ((AbstractButton) e).doClick();
            p.setVisible(false);
        });
    }

    @Before
    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    public void treeTest() throws Exception {
        List<JTree> ts = start(() -> TreeTest.main(null));
        // The tree with a visible root becomes t1, the other t2.
        JTree t1 = ts.get(0).isRootVisible() ? ts.get(0) : ts.get(1), t2 = ts.get(0) == t1 ? ts.get(1) : ts.get(0);
        // Renders row 1 directly to read its icon.
        JLabel l = (JLabel) t1.getCellRenderer().getTreeCellRendererComponent(t1, t1.getPathForRow(1).getLastPathComponent(), false, false, false, 1, false);
        assertTrue("missing icon file falls back to the L&F icon", l.getIcon().getIconWidth() > 0);
        menu(t1, 3, "删除");
        assertEquals("inode3", row(t1, 3));
        menu(t1, 1, "重新添加");
        assertEquals("new2", row(t1, 3));
        assertEquals(7, t1.getRowCount());
        menu(t1, 4, "添加");
        assertEquals("inode1下增加new1", row(t1, 11));

        SwingUtilities.invokeAndWait(() -> {
            findAll(JTextField.class).get(0).setText("inode3");
            for (AbstractButton b : findAll(AbstractButton.class)) if ("搜索".equals(b.getText())) b.doClick();
        });
        assertEquals("inode3 and its 6 leaves, expanded", 7, t2.getRowCount());
        mouse(t2, 0, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(((BaseNode) t2.getPathForRow(0).getLastPathComponent()).getHtreeNode().isSelected());

        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The drag reports the move on System.out, so output is captured as UTF-8 and restored in
        // finally even if the drag throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            mouse(t2, 1, 3, 1, InputEvent.BUTTON1_DOWN_MASK);
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString("UTF-8").contains("将ijnodes3-0节点移动到ijnodes3-2"));
        assertEquals(7, t2.getRowCount());
        assertEquals("ijnodes3-0", row(t2, 1));
    }

    @Test
    public void scrollTree() throws Exception {
        List<JTree> ts = start(() -> ScrollTree.main(null));
        assertEquals(2, ts.size());
        assertTrue("20 form inputs and the query input", findAll(JTextField.class).size() >= 21);
        menu(ts.get(0), 1, "删除");
        assertEquals("inode1", row(ts.get(0), 1));
        assertEquals("the other tree has its own nodes", "inode0", row(ts.get(1), 1));
    }
}
