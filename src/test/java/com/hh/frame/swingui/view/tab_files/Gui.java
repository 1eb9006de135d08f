package com.hh.frame.swingui.view.tab_files;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Test helpers: run on the EDT, wait for a condition, find components in the showing windows.
 * A test that extends it gets a temporary folder and has all windows disposed after each test.
 */
public class Gui {
    static {
        initMouseEvent();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void close() throws Exception {
        disposeAll();
    }

    /**
     * Initialises MouseEvent. A test JVM that makes its own MouseEvent does it before any window opens: a first
     * MouseEvent made on another thread than the toolkit's while a window is on screen can deadlock with the
     * toolkit, as its class initialiser waits for the toolkit lock, which the toolkit holds while it makes its own.
     */
    public static void initMouseEvent() {
        try {
            Class.forName(MouseEvent.class.getName());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> err = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception e) {
                err.set(e);
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
        return r.get();
    }

    public static void until(String what, BooleanSupplier cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!edt(cond::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    public static <T extends Component> List<T> all(Class<T> type, Predicate<T> p) {
        List<T> list = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                collect(w, type, p, list);
            }
        }
        return list;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> p, List<T> list) {
        if (type.isInstance(c) && c.isShowing() && p.test(type.cast(c))) {
            list.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                collect(k, type, p, list);
            }
        }
    }

    /** Waits for a showing button with this text and clicks it. */
    public static void click(String text) throws Exception {
        until("button " + text, () -> !all(AbstractButton.class, b -> text.equals(b.getText())).isEmpty());
        edt(() -> {
            all(AbstractButton.class, b -> text.equals(b.getText())).get(0).doClick();
            return null;
        });
    }

    public static void waitDialog(String title) throws Exception {
        until("dialog " + title, () -> !all(JDialog.class, d -> title.equals(d.getTitle())).isEmpty());
    }

    public static void disposeAll() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }
}
