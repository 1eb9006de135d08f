/*
 * Checks that MouseKeyClickListener turns synthetic MOUSE_CLICKED events into one ClickType per
 * click, chosen from the button, the click count and the modifier masks. The anonymous listener
 * records each type it receives. Events go straight to the panel through dispatchEvent, so no
 * screen is needed. The last click, with the middle button, matches no listened type and must add
 * nothing.
 */
package com.hh.frame.swingui.view.action;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/** MouseTest: each click is reported once with its detected type, only for listened types */
public class MouseKeyClickListenerTest {
	@Test
	public void detectsClickTypes() {
		List<ClickType> got = new ArrayList<>();
		JPanel p = new JPanel();
		MouseKeyClickListener l = new MouseKeyClickListener(ClickType.LEFT, ClickType.LEFT_DOUBLE, ClickType.RIGHT,
				ClickType.CTRL_LEFT, ClickType.SHIFT_LEFT) {
			public void onClick(ClickType t, MouseEvent e) {
				got.add(t);
			}
		};
		p.addMouseListener(l.getMouseListener());
		click(p, InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1);
		click(p, InputEvent.BUTTON1_DOWN_MASK, 2, MouseEvent.BUTTON1);
		click(p, InputEvent.BUTTON3_DOWN_MASK, 1, MouseEvent.BUTTON3);
		click(p, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 1, MouseEvent.BUTTON1);
		click(p, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 1, MouseEvent.BUTTON1);
		click(p, InputEvent.BUTTON2_DOWN_MASK, 1, MouseEvent.BUTTON2);
		assertEquals(Arrays.asList(ClickType.LEFT, ClickType.LEFT_DOUBLE, ClickType.RIGHT, ClickType.CTRL_LEFT,
				ClickType.SHIFT_LEFT), got);
	}

	private static void click(JPanel p, int mods, int count, int button) {
		// Each click is one MOUSE_CLICKED event at (5,5); no press or release is sent.
		p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, mods, 5, 5, count, false, button));
	}
}
