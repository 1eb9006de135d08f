/*
 * Holds static helpers that let tests find Swing components by type or text and wait for windows
 * and conditions. all walks a component tree, and it also enters menu contents. byText and
 * menuItem filter all's results by text. waitFor polls a condition, waitWindow builds on it to
 * find a showing window, and chooseFile uses waitWindow to approve a file in a file chooser.
 */
package com.hh.frame.swingui.view.textEditor.test;

import static com.hh.frame.swingui.view.tab_files.Gui.edt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/** Test helper: finds and drives real Swing components of the demos. */
public class GuiFinder {
    /**
     * Depth-first and pre-order, so a match comes before its descendants. A JMenu is walked
     * through getMenuComponents, because its items sit in its popup and not among its own
     * children.
     */
    public static <T> List<T> all(Component root, Class<T> c) {
        List<T> list = new ArrayList<>();
        if (c.isInstance(root)) list.add(c.cast(root));
        if (root instanceof JMenu) {
            for (Component m : ((JMenu) root).getMenuComponents()) list.addAll(all(m, c));
        } else if (root instanceof Container) {
            for (Component k : ((Container) root).getComponents()) list.addAll(all(k, c));
        }
        return list;
    }

    /** The button, menu item or label whose text is {@code text}; null if none. */
    public static <T extends Component> T byText(Component root, Class<T> c, String text) {
        for (T t : all(root, c)) {
            // Only buttons and labels have text here. Other components give null, so they never
            // match, and text itself must be non-null.
            String s = t instanceof AbstractButton ? ((AbstractButton) t).getText() : t instanceof JLabel ? ((JLabel) t).getText() : null;
            if (text.equals(s)) return t;
        }
        return null;
    }

    public static AbstractButton menuItem(Window w, String text) {
        // Searches each menu bar in the window in the order all returns them, and the first bar
        // with a match wins.
        for (JMenuBar bar : all(w, JMenuBar.class)) {
            AbstractButton b = byText(bar, AbstractButton.class, text);
            if (b != null) return b;
        }
        return null;
    }

    /**
     * The condition is always tested at least once, even with ms zero. After that it is polled
     * every 50 ms until it holds (true) or the deadline passes (false).
     */
    public static boolean waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
        return true;
    }

    /**
     * Returns null on timeout, because found is set only when a showing window passes p. The
     * result of waitFor is not needed.
     */
    public static Window waitWindow(Predicate<Window> p, long ms) throws InterruptedException {
        AtomicReference<Window> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) if (w.isShowing() && p.test(w)) { found.set(w); return true; }
            return false;
        }, ms);
        return found.get();
    }

    /** Waits for a showing file chooser and approves {@code f} in it. */
    public static void chooseFile(File f) throws Exception {
        // A chooser is expected within 5 seconds, and the value is set and approved through edt.
        Window w = waitWindow(x -> !all(x, JFileChooser.class).isEmpty(), 5000);
        if (w == null) throw new AssertionError("no file chooser");
        JFileChooser fc = all(w, JFileChooser.class).get(0);
        edt(() -> { fc.setSelectedFile(f); fc.approveSelection(); return null; });
    }
}
