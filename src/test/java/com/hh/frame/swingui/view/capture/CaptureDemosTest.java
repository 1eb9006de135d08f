/*
 * Drives the screen-capture demo by moving the real pointer with a java.awt.Robot, then inspects
 * the capture panel and its menu. start launches CaptureTest.main, waits for the button with the
 * given label, clicks it and waits for a CapturePanel. drag and tool feed presses and moves to the
 * Robot and then flush the event queue. Every window is disposed before and after each test, and a
 * default uncaught-exception handler collects throwables so that close fails the test if any
 * occurred.
 */
package com.hh.frame.swingui.view.capture;

import static com.hh.frame.swingui.view.test.TreeDemosTest.findAll;
import static org.junit.Assert.*;

import com.hh.frame.swingui.view.test.CaptureTest;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** CaptureTest and CaptureMenu.main, driven with the real mouse on the Xvfb screen. */
public class CaptureDemosTest {
    static final int L = InputEvent.BUTTON1_DOWN_MASK;
    /**
     * Filled by the uncaught-exception handler and by the save helper thread; close requires it to
     * be empty.
     */
    final List<Throwable> errors = new ArrayList<>();
    Robot r;

    @Before
    public void setUp() throws Exception {
        r = new Robot();
        r.setAutoDelay(20);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("no exception on the event thread", "[]", errors.toString());
    }

    void drag(int x1, int y1, int x2, int y2, int button) throws Exception {
        r.mouseMove(x1, y1);
        r.mousePress(button);
        // Ten steps make the target see a drag rather than a jump; from (100,100) to (400,300),
        // step 5 is (250,200).
        for (int s = 1; s <= 10; s++) r.mouseMove(x1 + (x2 - x1) * s / 10, y1 + (y2 - y1) * s / 10);
        r.mouseRelease(button);
        r.delay(300);
        // The empty invokeAndWait returns only after the events already queued on the event thread
        // have been handled.
        SwingUtilities.invokeAndWait(() -> { });
    }

    void tool(String tip) throws Exception {
        // get throws if no button has the tooltip, failing the test at once.
        Component c = findAll(AbstractButton.class).stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get();
        Point p = c.getLocationOnScreen();
        // A press and release at the button's centre with no movement clicks it.
        drag(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2, p.x + c.getWidth() / 2, p.y + c.getHeight() / 2, L);
    }

    CapturePanel start(String button) throws Exception {
        CaptureTest.main(null);
        AbstractButton[] b = new AbstractButton[1];
        // Polls every 100 ms, searching on the event thread, until the labelled button exists; the
        // one-element array lets the lambda store the match.
        while (b[0] == null) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> findAll(AbstractButton.class).stream().filter(c -> button.equals(c.getText())).forEach(c -> b[0] = c));
        }
        SwingUtilities.invokeAndWait(b[0]::doClick);
        while (findAll(CapturePanel.class).isEmpty()) Thread.sleep(100);
        r.delay(300);
        SwingUtilities.invokeAndWait(() -> { });
        return findAll(CapturePanel.class).get(0);
    }

    static int[] pixels(BufferedImage img) {
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    public void selectMoveResizeDrawUndoOk() throws Exception {
        CapturePanel panel = start("启动截图,隐藏当前窗口");
        // Dragging from (100,100) to (400,300) selects 300 by 200. The menu sits right-aligned
        // under the selection, 5 px below its bottom edge at y 305.
        drag(100, 100, 400, 300, L);
        CaptureMenu menu = findAll(CaptureMenu.class).get(0);
        assertEquals(300, panel.getSaveImage().getWidth());
        assertEquals(200, panel.getSaveImage().getHeight());
        assertEquals(new Point(400 - menu.getWidth(), 305), menu.getLocation());
        drag(200, 200, 260, 240, L);
        // Recovers the moved selection's top-left corner from the menu with the same geometry: 300
        // wide, and 200 + 5 = 205 above the menu.
        int x = menu.getX() + menu.getWidth() - 300, y = menu.getY() - 205;
        assertTrue("moved", x > 100 && y > 100);
        // Dragging the bottom-right corner 50 px right and 40 px down grows the selection to 350
        // by 240.
        drag(x + 300, y + 200, x + 350, y + 240, L);
        assertEquals(350, panel.getSaveImage().getWidth());
        assertEquals(240, panel.getSaveImage().getHeight());

        tool("矩形");
        assertTrue(menu.selComp.getComp().isVisible());
        // x+124 lies 4 px outside the rectangle's right side at x+120, so only a thick stroke
        // covers it.
        int before = panel.tempImage.getRGB(x + 124, y + 50);
        tool("绿色");
        tool("粗");
        drag(x + 20, y + 20, x + 120, y + 80, L);
        assertEquals("green, 10 px", 0xFF00FF00, panel.tempImage.getRGB(x + 124, y + 50));
        tool("撤销");
        assertEquals("undo restores", before, panel.tempImage.getRGB(x + 124, y + 50));

        tool("确定");
        assertTrue(findAll(JLabel.class).stream().anyMatch(l -> l.getIcon() != null && l.getIcon().getIconWidth() == 350
                && l.getIcon().getIconHeight() == 240));
    }

    @Test
    public void cancelDrawEachToolSave() throws Exception {
        start("启动截图,不隐藏当前窗口");
        // A right click with no movement cancels the capture and removes the panel.
        drag(10, 10, 10, 10, InputEvent.BUTTON3_DOWN_MASK);
        assertTrue("right click cancels", findAll(CapturePanel.class).isEmpty());
        CapturePanel panel = start("启动截图,不隐藏当前窗口");
        drag(50, 60, 250, 160, L);
        for (int i = 0; i < 4; i++) {
            String t = new String[] { "圆形", "箭头", "画笔", "马赛克" }[i];
            int[] before = pixels(panel.getSaveImage());
            tool(t);
            // One drag per tool, each inside the 200 by 100 selection from (50,60) to (250,160).
            int[] d = new int[][] { { 60, 70, 200, 140 }, { 90, 70, 200, 125 }, { 120, 70, 200, 110 }, { 155, 65, 155, 155 } }[i];
            drag(d[0], d[1], d[2], d[3], L);
            assertFalse(t, Arrays.equals(before, pixels(panel.getSaveImage())));
        }
        File f = File.createTempFile("cap", ".png");
        // Saving opens a dialog, so a separate thread picks the temp file in the chooser and then
        // closes the message window that follows.
        Thread helper = new Thread(() -> {
            try {
                while (findAll(JFileChooser.class).isEmpty()) Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> {
                    JFileChooser c = findAll(JFileChooser.class).get(0);
                    c.setSelectedFile(f);
                    c.approveSelection();
                });
                while (findAll(JOptionPane.class).isEmpty()) Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(findAll(JOptionPane.class).get(0)).dispose());
            } catch (Exception e) {
                errors.add(e);
            }
        });
        helper.start();
        tool("保存");
        while (!findAll(CapturePanel.class).isEmpty()) Thread.sleep(100);
        // The message shows after the capture has closed: end only once the helper has dismissed it, so close() cannot race it.
        helper.join(20000);
        assertFalse("message dismissed", helper.isAlive());
        BufferedImage saved = ImageIO.read(f);
        // The saved image has the size of the selection.
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(findAll(CapturePanel.class).isEmpty());
    }

    @Test
    public void captureMenuMain() throws Exception {
        CaptureMenu.main(null);
        while (findAll(CaptureMenu.class).isEmpty()) Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { });
        CaptureMenu menu = findAll(CaptureMenu.class).get(0);
        // Without a window manager the toolkit may still report the just-shown menu at (0,0): place it at a fixed point first.
        SwingUtilities.invokeAndWait(() -> menu.setLocation(440, 500));
        // waitForIdle and the pause let the move reach the screen before tool reads button
        // positions.
        r.waitForIdle();
        Thread.sleep(300);
        tool("画笔");
        assertTrue(menu.selComp.getComp().isVisible());
        // A second click on the pen hides the option panel the first click showed.
        tool("画笔");
        assertFalse(menu.selComp.getComp().isVisible());
        tool("撤销");
    }
}
