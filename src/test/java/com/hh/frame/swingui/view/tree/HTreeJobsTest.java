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

/** HTree as a library: hooks, check toggle, drag hook, search with excluded types, add/remove. */
public class HTreeJobsTest {
    final List<String> log = new ArrayList<>();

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
    public void libraryHooksCheckDragSearch() throws Exception {
        HTreeNode a = node("a", "", node("a1", "tmt")), b = node("b", "");
        HTreeNode root = node("root", "", a, b);
        HTree[] h = new HTree[1];
        SwingUtilities.invokeAndWait(() -> {
            h[0] = new HTree(root, true, true) {
                protected void leftClickTreeNode(HTreeNode n) { log.add("left " + n.getName()); }
                protected void dbClickTreeNode(HTreeNode n) { log.add("db " + n.getName()); }
                protected void selectTreeNode(HTreeNode n) { log.add("sel " + n.getName()); }
                protected void rightClickTreeNode(List<HTreeNode> ns, MouseEvent e) { log.add("right " + ns.size()); }
                protected void dragTreeNode(HTreeNode n, HTreeNode to) { log.add("drag " + n.getName() + " " + to.getName()); }
            };
            h[0].setRootVisible(false);
            h[0].setMoreSel(true);
            h[0].addExcSechType("tmt");
            JFrame f = new JFrame();
            f.add(new JScrollPane(h[0].getComp()));
            f.setBounds(0, 0, 300, 300);
            f.setVisible(true);
        });
        JTree t = (JTree) h[0].getComp();
        mouse(t, 1, 1, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(Arrays.asList("sel b", "left b"), log);
        assertTrue("one click toggles once", b.isSelected());
        mouse(t, 1, 1, 2, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(log.contains("db b"));
        assertTrue("double click toggles once", !b.isSelected());
        SwingUtilities.invokeAndWait(() -> t.addSelectionRow(0));
        mouse(t, 0, 0, 1, InputEvent.BUTTON3_DOWN_MASK);
        assertEquals("right 2", log.get(log.size() - 1));

        log.clear();
        mouse(t, 0, 1, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("drag a b", log.get(log.size() - 1));
        assertEquals(Arrays.asList(a, b), root.getChildNode());

        SwingUtilities.invokeAndWait(() -> {
            h[0].searchNode("A");
            h[0].openAllRootNode();
        });
        assertEquals("a and its excluded child a1", 2, t.getRowCount());
        assertTrue(a.isSearched() && !b.isSearched());
        SwingUtilities.invokeAndWait(() -> h[0].searchNode("a1"));
        assertEquals("excluded types do not match", 0, t.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            h[0].searchNode("");
            h[0].addHTreeNode(b, node("c", ""));
        });
        assertEquals("[root, b, c]", t.getPathForRow(t.getRowCount() - 1).toString());
        SwingUtilities.invokeAndWait(() -> h[0].removeHTreeNode(b.getChildNode(0)));
        assertEquals("[root, b]", t.getPathForRow(t.getRowCount() - 1).toString());
    }
}
