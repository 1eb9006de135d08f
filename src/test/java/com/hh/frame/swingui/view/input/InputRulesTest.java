/*
 * Tests the input components' rules: when a text input's focus and enter hooks fire, the events a
 * radio group emits, how invalid or null values are handled, and the date-time picker's parsing,
 * default and dialog. Focus is simulated by calling the field's listeners directly, so no window
 * has to be shown.
 */
package com.hh.frame.swingui.view.input;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hh.frame.swingui.view.input.DateTimePickerInput.PART;

/** 输入组件的规则：钩子何时调用、null/非法值、选择窗口 */
public class InputRulesTest {

	@Test
	public void textInputHooks() throws Exception {
		List<String> calls = new ArrayList<>();
		TextInput in = new TextInput("t") {
			@Override
			public void doFocusChange(String o, String n) {
				calls.add(o + ">" + n);
			}

			@Override
			protected void doAction(java.awt.event.ActionEvent e) {
				calls.add("enter");
			}
		};
		JTextField f = (JTextField) in.getComp();
		// Calls the listeners directly because a field in no shown window cannot gain real focus.
		Runnable gain = () -> {
			for (FocusListener l : f.getFocusListeners()) l.focusGained(new FocusEvent(f, FocusEvent.FOCUS_GAINED));
		};
		Runnable lose = () -> {
			for (FocusListener l : f.getFocusListeners()) l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
		};
		Runnable focus = () -> {
			gain.run();
			f.setText("b");
			lose.run();
		};
		SwingUtilities.invokeAndWait(() -> {
			in.setValue("a");
			focus.run();
			f.postActionEvent();
			// Both hooks are off by default, so nothing is recorded yet.
			assertTrue(calls.isEmpty());
			in.setFocusLisenerEnabled(true);
			in.setActionPerformedEnabled(true);
			in.setValue("a");
			focus.run();
			// Only the first focus after enabling changes the text, a to b; the second ends on the
			// same text, and a setValue during focus is not logged, so the log is a>b then enter.
			focus.run();
			gain.run();
			in.setValue("c");
			lose.run();
			f.postActionEvent();
		});
		assertEquals("[a>b, enter]", calls.toString());
	}

	@Test
	public void radioEventsAndClear() {
		List<String> seen = new ArrayList<>();
		RadioGroupInput r = new RadioGroupInput("r") {
			@Override
			protected void stateChange(ItemEvent e) {
				seen.add(((AbstractButton) e.getSource()).getName() + e.getStateChange());
			}
		};
		r.add("a", "A");
		r.addItemListener(e -> seen.add("L"));
		r.add("b", "B");
		r.setSelected("a");
		r.setValue("b");
		// ItemEvent 1 is SELECTED and 2 is DESELECTED; L also fires for a, so the listener covers
		// buttons added before it.
		assertEquals("[L, a1, L, a2, L, b1]", seen.toString());
		r.ClearSelected();
		assertNull(r.getValue());
	}

	@Test
	public void nullAndBadValues() throws Exception {
		CheckBoxInput c = new CheckBoxInput("c");
		c.setValue("TRUE");
		assertTrue(c.isChecked());
		c.setValue("null");
		assertEquals("false", c.getValue());
		SelectBox s = new SelectBox("s");
		s.addOption("A", "a");
		s.addOption("B", "b");
		assertEquals("a", s.getValue());
		s.setValue("x");
		// An unknown option leaves the selection on a.
		assertEquals("a", s.getValue());
		ColorChooserInput col = new ColorChooserInput("c", java.awt.Color.red);
		col.setValue("zz");
		col.setValue(null);
		assertEquals("#FF0000", col.getValue());
		ProgressBarInput p = new ProgressBarInput();
		p.setValue(" 40 ");
		// The empty invokeAndWait waits for the queued progress update; spaces are trimmed and
		// null becomes 0.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("40", p.getValue());
		p.setValue((String) null);
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("0", p.getValue());
	}

	@Test
	public void pickerRoundTripPerPart() {
		String[][] cases = { { "ALL", "2008-08-08 20:08:08", "yyyy-MM-dd HH:mm:ss" }, { "DATE", "2020-02-02", "yyyy-MM-dd" },
				{ "TIME", "12:32:00", "HH:mm:ss" } };
		for (String[] c : cases) {
			PART part = PART.valueOf(c[0]);
			DateTimePickerInput in = new DateTimePickerInput("d", c[1], part);
			assertEquals(c[1], in.getValue());
			// A value in another format is ignored and the old one kept; null clears it.
			in.setValue("2008/08/08");
			assertEquals(c[1], in.getValue());
			in.setValue(null);
			assertEquals("", in.getValue());
			String now = new SimpleDateFormat(c[2]).format(new Date());
			String v = new DateTimePickerInput("n", null, part, false).getValue();
			assertEquals(now.length(), v.length());
			// The last three characters are cut so a tick between the two clock reads is
			// tolerated: seconds for ALL and TIME, the day for DATE.
			assertTrue(v, now.substring(0, now.length() - 3).equals(v.substring(0, v.length() - 3)));
		}
	}

	/**
	 * Depth-first search by type and component name; null when none matches.
	 */
	static <T extends Component> T named(Container c, Class<T> t, String name) {
		for (Component ch : c.getComponents()) {
			if (t.isInstance(ch) && name.equals(ch.getName())) return t.cast(ch);
			T r = ch instanceof Container ? named((Container) ch, t, name) : null;
			if (r != null) return r;
		}
		return null;
	}

	@Test
	public void pickerOkWritesCancelKeeps() throws Exception {
		DateTimePickerInput in = new DateTimePickerInput("d", "2020-02-02 00:00:00", PART.ALL);
		SwingUtilities.invokeAndWait(() -> {
			JDialog d = in.showPicker();
			named(d, AbstractButton.class, ">").doClick();
			named(d, AbstractButton.class, "day15").doClick();
			named(d, JSpinner.class, "hour").setValue(13);
			named(d, AbstractButton.class, "cancel").doClick();
			assertEquals("2020-02-02 00:00:00", in.getValue());
			d = in.showPicker();
			named(d, AbstractButton.class, ">").doClick();
			named(d, AbstractButton.class, "day15").doClick();
			named(d, JSpinner.class, "hour").setValue(13);
			named(d, AbstractButton.class, "ok").doClick();
			assertFalse(d.isDisplayable());
		});
		// The next-month button moves 2020-02 to 2020-03, so day 15 and hour 13 give this value
		// after OK; the earlier cancel left it unchanged.
		assertEquals("2020-03-15 13:00:00", in.getValue());
	}
}
