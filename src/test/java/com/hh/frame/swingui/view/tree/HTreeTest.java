/*
 * Uses HTree as a library, overriding its click hooks to record their calls in log. It then drives
 * the tree with mouse events from TreeDemosTest and checks the hook order, the node check toggle,
 * multi-selection and the visible rows after a node is added and then removed. close runs before
 * and after each test and disposes every window on the event thread.
 */
package com.hh.frame.swingui.view.tree;

import static com.hh.frame.swingui.view.test.TreeDemosTest.mouse;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** HTree as a library: hooks, check toggle, add/remove. */
public class HTreeTest {
    /**
     * Holds hook calls in the order they fire, such as sel b and then left b, so the assertions
     * can compare the exact sequence.
     */
    final List<String> log = new ArrayList<>();

    /**
     * Builds a node with the given name, type and children in one call, so nested trees can be
     * written inline.
     */
    static HTreeNode node(String name, String type, HTreeNode... kids) {
        HTreeNode n = new HTreeNode();
        n.setName(name);
        n.setType(type);
        n.add(kids);
        return n;
    }

    @Before
    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    public void libraryHooksCheckAddRemove() throws Exception {
        HTreeNode a = node("a", "", node("a1", "tmt")), b = node("b", "");
        HTreeNode root = node("root", "", a, b);
        // A one-element array, so the lambda run by invokeAndWait can hand the tree back to the
        // test thread.
        HTree[] h = new HTree[1];
        SwingUtilities.invokeAndWait(() -> {
            h[0] = new HTree(root, true, true) {
                protected void leftClickTreeNode(HTreeNode n) { log.add("left " + n.getName()); }
                protected void dbClickTreeNode(HTreeNode n) { log.add("db " + n.getName()); }
                protected void selectTreeNode(HTreeNode n) { log.add("sel " + n.getName()); }
                protected void rightClickTreeNode(List<HTreeNode> ns, MouseEvent e) { log.add("right " + ns.size()); }
            };
            h[0].setRootVisible(false);
            h[0].setMoreSel(true);
            JFrame f = new JFrame();
            f.add(new JScrollPane(h[0].getComp()));
            f.setBounds(0, 0, 300, 300);
            f.setVisible(true);
        });
        JTree t = (JTree) h[0].getComp();
        mouse(t, 1, 1, 1, InputEvent.BUTTON1_DOWN_MASK);
        // The click lands on b, as the log shows. The selection hook fires before the left-click
        // hook, and b's check state flips once.
        assertEquals(Arrays.asList("sel b", "left b"), log);
        assertTrue("one click toggles once", b.isSelected());
        // Two clicks flip b back to unchecked, so a double click toggles once in total and also
        // fires the double-click hook.
        mouse(t, 1, 1, 2, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(log.contains("db b"));
        assertTrue("double click toggles once", !b.isSelected());
        SwingUtilities.invokeAndWait(() -> t.addSelectionRow(0));
        // Row 0 is added to the selection before the right click, so the right-click hook gets
        // both selected nodes, which is why the log ends with right 2.
        mouse(t, 0, 0, 1, InputEvent.BUTTON3_DOWN_MASK);
        assertEquals("right 2", log.get(log.size() - 1));
        SwingUtilities.invokeAndWait(() -> h[0].addHTreeNode(b, node("c", "")));
        // The new child c of b is the last visible row, so adding it also shows it under b.
        assertEquals("[root, b, c]", t.getPathForRow(t.getRowCount() - 1).toString());
        SwingUtilities.invokeAndWait(() -> h[0].removeHTreeNode(b.getChildNode(0)));
        assertEquals("[root, b]", t.getPathForRow(t.getRowCount() - 1).toString());
    }
}
