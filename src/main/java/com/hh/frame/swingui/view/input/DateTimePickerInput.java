/*
 * Text field holding a date, a time or both in the pattern of the chosen PART; setValue parses
 * strictly and reformats, while typed text is returned as it is. A double click, or a single click
 * when read-only, on an enabled field opens a dialog that starts from the parsed current value or
 * from now. Parts with a date get year and month buttons and a day grid rebuilt by fillDays after
 * every change; parts with a time get hour, minute and second spinners. All controls edit one
 * shared Calendar, and only OK formats it back into the field.
 */
package com.hh.frame.swingui.view.input;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.hh.frame.swingui.view.abs.AbsInput;

/**
 * 日期时间选择框。可编辑时双击打开选择窗口，不可编辑时单击打开
 */
public class DateTimePickerInput extends AbsInput {
	/**
	 * 显示部分：ALL日期时间，DATE日期，TIME时间
	 */
	public static enum PART {
		/**
		 * Each pattern serves both formatting and strict parsing, e.g. DATE writes and accepts
		 * only yyyy-MM-dd.
		 */
		ALL("yyyy-MM-dd HH:mm:ss"), DATE("yyyy-MM-dd"), TIME("HH:mm:ss");

		private final String pattern;

		PART(String pattern) {
			this.pattern = pattern;
		}
	}

	/**
	 * Headers start on Sunday to match Calendar.DAY_OF_WEEK, where SUNDAY is 1.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private JTextField text = new JTextField();
	private PART part;

	public DateTimePickerInput(String id) {
		this(id, null, PART.ALL, true);
	}

	public DateTimePickerInput(String id, String value, PART part) {
		this(id, value, part, true);
	}

	/**
	 * @param value 为null时取当前时间
	 */
	public DateTimePickerInput(String id, String value, PART part, boolean editable) {
		super(id);
		this.part = part;
		comp = text;
		text.setEditable(editable);
		// The text is set first so it is never empty; a given value then replaces it with the
		// reformatted form only if it parses, otherwise the raw value stays.
		text.setText(value == null ? format(new Date()) : value);
		if (value != null) setValue(value);
		// An editable field uses double click so single clicks still place the caret.
		int clicks = editable ? 2 : 1;
		text.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == clicks && text.isEnabled()) showPicker();
			}
		});
	}

	@Override
	public String getValue() {
		// Returns the raw text, which may have been typed and may not match the pattern.
		return text.getText();
	}

	/**
	 * null为清空，无法解析的文字不改变当前值
	 */
	@Override
	public void setValue(String value) {
		if (value == null) {
			text.setText("");
			return;
		}
		Date d = parse(value);
		if (d != null) text.setText(format(d));
	}

	private String format(Date d) {
		return new SimpleDateFormat(part.pattern).format(d);
	}

	private Date parse(String s) {
		SimpleDateFormat sf = new SimpleDateFormat(part.pattern);
		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over; text after a matching prefix is ignored by DateFormat.parse.
		sf.setLenient(false);
		try {
			return sf.parse(s.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 打开选择窗口，从当前值(为空时为现在)开始；确定写回，取消或关闭不变
	 */
	JDialog showPicker() {
		Calendar cal = Calendar.getInstance();
		// Empty or unparseable text leaves the calendar at the current time.
		Date d = parse(getValue());
		if (d != null) cal.setTime(d);
		// The owner is the window holding the field, or none when the field is not in a window
		// yet.
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(text));
		dialog.setTitle(getId() == null ? "" : getId());
		JPanel body = new JPanel(new BorderLayout());
		if (part != PART.TIME) {
			JPanel days = new JPanel(new GridLayout(0, 7));
			JLabel month = new JLabel("", SwingConstants.CENTER);
			// One Runnable shared by the navigation buttons, so every move redraws the month label
			// and day grid from cal.
			Runnable fill = () -> fillDays(days, month, cal);
			JPanel nav = new JPanel(new BorderLayout());
			JPanel left = new JPanel(new GridLayout(1, 2));
			JPanel right = new JPanel(new GridLayout(1, 2));
			// << and >> move a year, < and > a month; Calendar.add clamps the day, e.g. the 31st
			// of January plus one month becomes the last day of February.
			left.add(navBtn("<<", cal, Calendar.YEAR, -1, fill));
			left.add(navBtn("<", cal, Calendar.MONTH, -1, fill));
			right.add(navBtn(">", cal, Calendar.MONTH, 1, fill));
			right.add(navBtn(">>", cal, Calendar.YEAR, 1, fill));
			nav.add(left, BorderLayout.WEST);
			nav.add(month, BorderLayout.CENTER);
			nav.add(right, BorderLayout.EAST);
			body.add(nav, BorderLayout.NORTH);
			body.add(days, BorderLayout.CENTER);
			fill.run();
		}
		// Left empty for DATE; OK checks spins[0] to know whether time spinners exist.
		JSpinner[] spins = new JSpinner[3];
		if (part != PART.DATE) {
			JPanel time = new JPanel(new FlowLayout());
			int[] fields = { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };
			String[] names = { "hour", "minute", "second" };
			for (int i = 0; i < 3; i++) {
				// Starts at the calendar's value for the field, range 0-23 for hour and 0-59 for
				// minute and second, step 1.
				spins[i] = new JSpinner(new SpinnerNumberModel(cal.get(fields[i]), 0, i == 0 ? 23 : 59, 1));
				spins[i].setName(names[i]);
				time.add(spins[i]);
				if (i < 2) time.add(new JLabel(":"));
			}
			body.add(time, BorderLayout.SOUTH);
		}
		JButton ok = new JButton("确定");
		ok.setName("ok");
		ok.addActionListener(e -> {
			// Day clicks have already written into cal, so only the time spinners are copied in
			// here.
			if (spins[0] != null) {
				cal.set(Calendar.HOUR_OF_DAY, (Integer) spins[0].getValue());
				cal.set(Calendar.MINUTE, (Integer) spins[1].getValue());
				cal.set(Calendar.SECOND, (Integer) spins[2].getValue());
			}
			// Formatted with the part's pattern, so a TIME part drops the date and a DATE part
			// drops the time of day.
			text.setText(format(cal.getTime()));
			dialog.dispose();
		});
		JButton cancel = new JButton("取消");
		cancel.setName("cancel");
		// Cancel and window close both dispose without touching the field.
		cancel.addActionListener(e -> dialog.dispose());
		JPanel btns = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btns.add(ok);
		btns.add(cancel);
		dialog.getContentPane().add(body, BorderLayout.CENTER);
		dialog.getContentPane().add(btns, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		// Placed just below the field only while it is on screen, because getLocationOnScreen
		// throws when the component is not showing.
		if (text.isShowing()) {
			dialog.setLocation(text.getLocationOnScreen().x, text.getLocationOnScreen().y + text.getHeight());
		} else {
			dialog.setLocationRelativeTo(null);
		}
		// JDialog(Window) is modeless, so this returns at once and the caller gets the open
		// dialog.
		dialog.setVisible(true);
		return dialog;
	}

	private static JButton navBtn(String label, Calendar cal, int field, int amount, Runnable fill) {
		JButton b = new JButton(label);
		b.setName(label);
		b.setMargin(new java.awt.Insets(1, 2, 1, 2));
		b.addActionListener(e -> {
			// Changes the shared calendar in place, then redraws from it.
			cal.add(field, amount);
			fill.run();
		});
		return b;
	}

	/**
	 * 星期表头和当月的日期按钮，选中的日期高亮
	 */
	private static void fillDays(JPanel days, JLabel month, Calendar cal) {
		month.setText(new SimpleDateFormat("yyyy-MM").format(cal.getTime()));
		days.removeAll();
		for (String w : WEEK) {
			days.add(new JLabel(w, SwingConstants.CENTER));
		}
		// Works on a clone so moving to day 1 leaves the selected day in cal untouched.
		Calendar first = (Calendar) cal.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets three blank cells
		// before day 1.
		for (int i = 1; i < first.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(new JLabel());
		}
		// Length of the displayed month, 28 to 31 days.
		int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= max; day++) {
			JButton b = new JButton(day + "");
			b.setName("day" + day);
			b.setMargin(new java.awt.Insets(1, 2, 1, 2));
			// The calendar's current day is marked in red.
			if (day == cal.get(Calendar.DAY_OF_MONTH)) b.setForeground(Color.RED);
			int d = day;
			b.addActionListener(e -> {
				// Picking a day only updates cal and redraws the grid; the field changes only on
				// OK.
				cal.set(Calendar.DAY_OF_MONTH, d);
				fillDays(days, month, cal);
			});
			days.add(b);
		}
		days.revalidate();
		days.repaint();
		java.awt.Window w = SwingUtilities.getWindowAncestor(days);
		// Repacks because the grid may need another row, e.g. a 31-day month starting on Friday
		// fills six week rows; on the first fill the grid is not in the dialog yet, so this is
		// skipped and showPicker packs instead.
		if (w != null) w.pack();
	}
}
