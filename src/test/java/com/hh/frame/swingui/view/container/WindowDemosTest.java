package com.hh.frame.swingui.view.container;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab_files.Gui;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/** Dialogs (modal, ownerless) and the reused pop-up frame of FrameSwitch */
public class WindowDemosTest {
	@Test
	public void dialogModalAndOwnerless() throws Exception {
		HFrame main = new HFrame(800);
		HDialog flag = new HDialog(main, 200);
		HDialog free = new HDialog(null, 800, 600, false);
		free.show();
		assertTrue(free.isVisible());
		free.dispose();
		assertFalse(free.isVisible());
		// a modal show() blocks until hide(); the window close button hides by default
		long[] closedAt = new long[1];
		Timer t = new Timer(300, e -> {
			JDialog w = flag.getWindow();
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			closedAt[0] = System.nanoTime();
		});
		t.setRepeats(false);
		t.start();
		SwingUtilities.invokeAndWait(flag::show);
		assertTrue(closedAt[0] != 0);
		assertFalse(flag.isVisible());
		main.dispose();
	}

	@Test
	public void messageOverModalDialogCanBeClosed() throws Exception {
		HDialog modal = new HDialog(300, 200);
		SwingUtilities.invokeLater(modal::show);
		Gui.until("modal dialog", modal::isVisible);
		Robot r = new Robot();
		// the pop-up must come after the dialog is on screen, as it does for a user
		r.waitForIdle();
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> PopPaneUtil.error("x"));
		JButton ok = Gui.edt(() -> Gui.all(JButton.class, b -> SwingUtilities.getWindowAncestor(b) != modal.getWindow()).get(0));
		// without a window manager the toolkit sometimes reports the shown pop-up at (0,0) while it is drawn
		// centred; placing it at a fixed point makes the reported location the real one
		Gui.edt(() -> { SwingUtilities.getWindowAncestor(ok).setLocation(700, 100); return null; });
		r.waitForIdle();
		Thread.sleep(300);
		Point p = Gui.edt(ok::getLocationOnScreen);
		r.mouseMove(p.x + 5, p.y + 5);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Gui.until("pop-up closed by its button", () -> !ok.isShowing());
		assertTrue(modal.isVisible());
		modal.dispose();
	}

	@Test
	public void reusedFrameHidesOnCloseAndKeepsSize() throws Exception {
		HFrame pop = new HFrame(640);
		pop.setCloseType(false);
		HPanel p1 = new HPanel();
		p1.add(new HButton("a"));
		pop.setRootPanel(p1);
		pop.setSize(800, 600);
		SwingUtilities.invokeAndWait(pop::show);
		HPanel p2 = new HPanel();
		pop.setRootPanel(p2);
		assertSame(p2, pop.getRootPanel());
		assertTrue(SwingUtilities.isDescendingFrom(p2.getComp(), pop.getWindow()));
		assertNull(p1.getComp().getParent());
		SwingUtilities.invokeAndWait(() -> pop.getWindow().dispatchEvent(new WindowEvent(pop.getWindow(), WindowEvent.WINDOW_CLOSING)));
		assertFalse(pop.isVisible());
		SwingUtilities.invokeAndWait(pop::show);
		assertTrue(pop.isVisible());
		assertEquals(800, pop.getWindow().getWidth());
		pop.dispose();
	}
}
