/*
 * Drives the table demos through their own windows: components are found by polling the showing
 * windows on the EDT, mouse events are dispatched straight to the table or its header, and buttons
 * are pressed with doClick. The demo's HTable is read from static fields by reflection so row
 * counts, row beans and their statuses can be checked behind the view. Anything that opens a modal
 * dialog is started with invokeLater, after which find polls until the dialog's components show
 * and the test answers them, as saveAs does for exports. Gui.disposeAll runs before and after each
 * test.
 */
package com.hh.frame.swingui.view.test.tab;

import static com.hh.frame.swingui.view.tab_files.Gui.disposeAll;
import static com.hh.frame.swingui.view.tab_files.Gui.initMouseEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.RowStatus;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the table demos (test.tab) through their own windows.
 */
public class TabDemosTest {
	static {
		initMouseEvent(); // before HTableTest's and AllDemoTest's windows, which click through this class
	}

	public static <T> T edt(Callable<T> c) throws Exception {
		// The callable runs on the EDT; get returns its result or rethrows its exception wrapped
		// in ExecutionException.
		FutureTask<T> f = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(f);
		return f.get();
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits up to 10 s for a showing component of the type that passes the check. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> p) throws Exception {
		for (int i = 0; i < 100; i++) {
			// Each poll collects candidates on the EDT and drops hidden ones and those failing p;
			// 100 polls 100 ms apart give the 10 s limit, after which an AssertionError names the
			// type.
			List<T> l = edt(() -> {
				List<T> all = new ArrayList<>();
				for (Window w : Window.getWindows()) all(w, type, all);
				all.removeIf(t -> !t.isShowing() || !p.test(t));
				return all;
			});
			if (!l.isEmpty()) return l.get(0);
			Thread.sleep(100);
		}
		throw new AssertionError("not found: " + type.getSimpleName());
	}

	public static <T extends Component> List<T> all(Component c, Class<T> type, List<T> out) {
		// Depth-first, c before its children, appending to out.
		if (type.isInstance(c)) out.add(type.cast(c));
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) all(k, type, out);
		return out;
	}

	public static JButton button(String text) throws Exception {
		return find(JButton.class, b -> text.equals(b.getText()));
	}

	public static JMenuItem item(String text) throws Exception {
		return find(JMenuItem.class, b -> text.equals(b.getText()));
	}

	/** Press, release and click at p, on the EDT unless later (then it may block in a modal dialog). */
	public static void click(Component c, Point p, int count, boolean popup, boolean later) throws Exception {
		Runnable r = () -> {
			// Popup clicks use button 3 and mark only the press as the popup trigger; count
			// becomes the click count, so 2 makes a double click.
			int b = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p.x, p.y, count, popup && id == MouseEvent.MOUSE_PRESSED, b));
		};
		if (later) SwingUtilities.invokeLater(r);
		else edt(r);
	}

	public static void press(javax.swing.AbstractButton b) throws Exception {
		edt(() -> b.doClick());
	}

	public static int col(JTable t, String title) {
		// View column index of the first header named title; an unknown title fails with the title
		// as the message.
		for (int i = 0; i < t.getColumnCount(); i++) if (title.equals(t.getColumnName(i))) return i;
		throw new AssertionError(title);
	}

	public static Point center(Rectangle r) {
		// Integer halves: the rectangle (10, 20, 31, 15) gives (25, 27).
		return new Point(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Approves f in the save dialog and waits for the export's success message (f may lack the extension). */
	static void saveAs(File f) throws Exception {
		// The caller must have started the export with invokeLater, since the chooser is modal and
		// find waits for it to show.
		JFileChooser fc = find(JFileChooser.class, x -> true);
		edt(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		// Blocks until the success pane shows; it names the absolute path, so a file passed
		// without extension still matches by prefix.
		find(JOptionPane.class, o -> String.valueOf(o.getMessage()).startsWith("导出成功:" + f.getAbsolutePath()));
	}

	static Object field(Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Only static fields, read with a null receiver.
		return f.get(null);
	}

	@Before
	@After
	public void closeAll() throws Exception {
		disposeAll();
	}

	@Test
	public void tabTest() throws Exception {
		TabTest.main(new String[0]);
		JTable t = find(JTable.class, x -> x.getRowCount() == 500);
		// Static field of the demo holding the HTable behind the view.
		HTable tab = (HTable) field(TabTest.class, "tab");
		find(JLabel.class, l -> "当前总行数据:500".equals(l.getText()));
		// search box filters: 年龄49 and 年龄490..499
		Container sbar = findByText(JLabel.class, "搜索:").getParent();
		JTextField search = find(JTextField.class, f -> f.getParent() == sbar);
		// Setting the text filters at once, with no key or button press.
		edt(() -> search.setText("年龄49"));
		assertEquals(11, (int) edt(() -> t.getRowCount()));
		edt(() -> search.setText(""));
		// header click on id opens its sort menu
		click(t.getTableHeader(), center(t.getTableHeader().getHeaderRect(col(t, "id"))), 1, false, false);
		// Descending by characters puts "id99" first: its first digit 9 beats the 1 of "id100" and
		// the 4 of "id499".
		press(item("字符降序"));
		assertEquals("id99", tab.getRowBean(0).getCurrRow().get("id"));
		// double click on the sequence column shows "<seq> (<id>)" of the model row
		click(t, center(t.getCellRect(0, 0, false)), 2, false, true);
		// The double click was posted later, so this poll runs while the modal message is open;
		// disposing its window ends it.
		JOptionPane seq = find(JOptionPane.class, o -> "100 (id99)".equals(o.getMessage()));
		edt(() -> SwingUtilities.getWindowAncestor(seq).dispose());
		// 按钮2 in the bar column selects the row and answers 点击测试
		int bar = col(t, "按钮");
		Rectangle cell = t.getCellRect(3, bar, false);
		// Renderers are not in the component tree, so one is prepared for row 3, sized to the cell
		// and laid out to learn where its second child sits: cell (400, 60) and child bounds (50,
		// 2, 40, 20) give the click point (470, 72).
		Container r = edt(() -> (Container) t.prepareRenderer(t.getCellRenderer(3, bar), 3, bar));
		r.setBounds(cell);
		r.doLayout();
		Rectangle b2 = r.getComponent(1).getBounds();
		click(t, new Point(cell.x + b2.x + b2.width / 2, cell.y + b2.y + b2.height / 2), 1, false, false);
		JOptionPane info = find(JOptionPane.class, o -> "点击测试".equals(o.getMessage()));
		edt(() -> SwingUtilities.getWindowAncestor(info).dispose());
		// The click on the rendered button also selected row 3.
		assertEquals(3, t.getSelectedRow());
		// a JSON cell opens its text in a dialog
		click(t, center(t.getCellRect(0, col(t, "文件"), false)), 1, false, true);
		JTextArea json = find(JTextArea.class, a -> a.getText().contains("\"__TEXT\": \"BLOB\""));
		edt(() -> SwingUtilities.getWindowAncestor(json).dispose());
		// 客户 takes list items only; a value outside the list stays when nothing is picked
		int cl = col(t, "客户");
		edt(() -> {
			// Starting and stopping the edit with nothing picked keeps "选择" and makes no UPDATE
			// bean.
			t.editCellAt(2, cl);
			t.getCellEditor().stopCellEditing();
		});
		assertEquals("选择", edt(() -> t.getValueAt(2, cl)));
		assertTrue(tab.getRowBeans(RowStatus.UPDATE).isEmpty());
		// edit -> UPDATE
		int age = col(t, "年纪");
		edt(() -> {
			t.editCellAt(0, age);
			((JTextField) t.getEditorComponent()).setText("新年龄");
			t.getCellEditor().stopCellEditing();
		});
		assertEquals(RowStatus.UPDATE, tab.getRowBean(0).getStatus());
		// The bean keeps the edited value under the key "age", though the column is titled "年纪".
		assertEquals("新年龄", tab.getRowBeans(RowStatus.UPDATE).get(0).getCurrRow().get("age"));
		// delete two rows, add one at the top
		edt(() -> t.setRowSelectionInterval(0, 1));
		press(button("删除行"));
		// Deleted rows drop the count to 498 but stay behind as two DEL beans.
		assertEquals(498, tab.getRowCount());
		assertEquals(2, tab.getRowBeans(RowStatus.DEL).size());
		JButton add = button("添加行");
		// The add dialog is modal, so it opens later and button("确定") waits until it shows.
		SwingUtilities.invokeLater(add::doClick);
		JButton ok = button("确定");
		List<JTextField> fs = edt(() -> all(SwingUtilities.getWindowAncestor(ok), JTextField.class, new ArrayList<>()));
		edt(() -> {
			// The dialog's first three text fields in component order receive 0, the id and the
			// name.
			fs.get(0).setText("0");
			fs.get(1).setText("idNew");
			fs.get(2).setText("nameNew");
			ok.doClick();
		});
		assertEquals(499, tab.getRowCount());
		assertEquals("idNew", tab.getRowBeans(RowStatus.ADD).get(0).getCurrRow().get("id"));
		find(JLabel.class, l -> "当前总行数据:499".equals(l.getText()));
		// 切换 alternates single and multi selection
		press(button("切换"));
		// One press switches the demo into single selection.
		assertEquals(ListSelectionModel.SINGLE_SELECTION, t.getSelectionModel().getSelectionMode());
		// 纵向显示 shows one record per column
		press(findByText(JRadioButton.class, "纵向显示"));
		assertEquals(500, t.getColumnCount());
		press(findByText(JRadioButton.class, "横向显示"));
		// Back in horizontal display, the 499 records are rows again.
		assertEquals(499, t.getRowCount());
		// export csv and xls
		File dir = Files.createTempDirectory("tabexp").toFile();
		JButton csv = button("导出csv");
		SwingUtilities.invokeLater(csv::doClick);
		// Given "t" without extension, the export writes t.csv.
		saveAs(new File(dir, "t"));
		String text = new String(Files.readAllBytes(new File(dir, "t.csv").toPath()), StandardCharsets.UTF_8);
		// The file starts with a UTF-8 byte order mark and a CRLF-ended header line.
		assertTrue(text, text.startsWith("\uFEFFid,空值,图片,地址,文件,年纪,性别,PKPKPK,客户\r\n"));
		JButton xls = button("导出Xls");
		SwingUtilities.invokeLater(xls::doClick);
		saveAs(new File(dir, "t.xls"));
		try (HSSFWorkbook wb = new HSSFWorkbook(new java.io.FileInputStream(new File(dir, "t.xls")))) {
			// getLastRowNum is 0-based, so 499 means a header row plus 499 records, and row 1, the
			// first record, is the row added at the top.
			assertEquals(499, wb.getSheetAt(0).getLastRowNum());
			assertEquals("idNew", wb.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
		}
	}

	@Test
	public void tabSearchBarTest() throws Exception {
		TabSearchBarTest.main(new String[0]);
		JTable t = find(JTable.class, x -> x.getRowCount() == 10);
		JButton pop = button("搜索列");
		Container bar = pop.getParent();
		press(button("Icon标签"));
		// a second click finds no label to replace and changes nothing
		press(button("Icon标签"));
		// After both presses no label in the bar reads "搜索:".
		assertTrue(edt(() -> all(bar, JLabel.class, new ArrayList<>()).stream().noneMatch(l -> "搜索:".equals(l.getText()))));
		press(button("增加宽度"));
		press(button("插入元素"));
		edt(() -> bar.validate());
		JTextField input = edt(() -> all(bar, JTextField.class, new ArrayList<>()).get(0));
		// After the width press and validate, the bar's first text field is 400 px wide.
		assertEquals(400, input.getWidth());
		// popup stays last, after the inserted image which follows the input
		List<Component> order = edt(() -> java.util.Arrays.asList(bar.getComponents()));
		assertEquals(pop, order.get(order.size() - 1));
		// The input sits before both the inserted element and the popup button.
		assertTrue(order.indexOf(input) < order.size() - 2);
		edt(() -> input.setText("名称3"));
		// Only one of the 10 rows matches "名称3".
		assertEquals(1, t.getRowCount());
	}

	@Test
	public void dClickTabTest() throws Exception {
		DClickTabTest.main(new String[0]);
		JTable t = find(JTable.class, x -> x.getRowCount() == 15);
		Point p = center(t.getCellRect(1, 1, false));
		// By default a double click on cell (1, 1) starts editing.
		click(t, p, 2, false, false);
		assertTrue(t.isEditing());
		edt(() -> t.getCellEditor().cancelCellEditing());
		press(button("允许双击"));
		// Waits for the toggled button to show its new text; find fails after 10 s otherwise.
		button("禁止双击");
		click(t, p, 2, false, false);
		assertTrue(!t.isEditing());
		// With double click switched off the cell is not edited, and a message starting "ADD"
		// shows instead.
		find(JOptionPane.class, o -> String.valueOf(o.getMessage()).startsWith("ADD"));
		// header menu hides the clicked column
		int n = t.getColumnCount();
		// A right click on the second header opens its menu.
		click(t.getTableHeader(), center(t.getTableHeader().getHeaderRect(1)), 1, true, false);
		press(item("隐藏该列"));
		assertEquals(n - 1, t.getColumnCount());
	}

	@Test
	public void expTabTest() throws Exception {
		ExpTabTest.main(new String[0]);
		JTable t = find(JTable.class, x -> x.getRowCount() == 15);
		HTable tab = (HTable) field(ExpTabTest.class, "hTable");
		// All 15 loaded rows start as ADD beans; "重新加载" turns them into OLD ones.
		assertEquals(15, tab.getRowBeans(RowStatus.ADD).size());
		// A right click selects row 2 and opens the popup, whose items are looked up while it
		// shows.
		click(t, center(t.getCellRect(2, 1, false)), 1, true, false);
		assertEquals(2, t.getSelectedRow());
		JMenuItem reload = item("重新加载"), xls = item("导出XLS");
		// Only checks that the item is present.
		item("导出CSV");
		press(reload);
		assertEquals(15, tab.getRowBeans(RowStatus.OLD).size());
		File f = new File(Files.createTempDirectory("tabexp").toFile(), "e.xls");
		SwingUtilities.invokeLater(() -> xls.doClick());
		saveAs(f);
		try (HSSFWorkbook wb = new HSSFWorkbook(new java.io.FileInputStream(f))) {
			assertEquals("姓名", wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			// Header row 0 plus 15 records gives a last row number of 15.
			assertEquals(15, wb.getSheetAt(0).getLastRowNum());
		}
		click(t.getTableHeader(), center(t.getTableHeader().getHeaderRect(1)), 1, true, false);
		// Only checks that the header menu offers this item.
		item("显示所有列");
	}

	@Test
	public void boolColTest() throws Exception {
		BoolColTest.main(new String[0]);
		press(button("无Null值模式"));
		// Each mode opens another table, so later lookups exclude the tables already found.
		JTable t1 = find(JTable.class, x -> true);
		assertTrue(!((JCheckBox) render(t1, 0)).isSelected());
		assertTrue(((JCheckBox) render(t1, 1)).isSelected());
		assertTrue(!((JCheckBox) render(t1, 3)).isSelected());
		press(button("Icon模式"));
		JTable t2 = find(JTable.class, x -> x != t1);
		assertNotNull(((JLabel) render(t2, 0)).getIcon());
		assertTrue(((JLabel) render(t2, 0)).getIcon() != ((JLabel) render(t2, 1)).getIcon());
		press(button("Null值Icon模式"));
		JTable t3 = find(JTable.class, x -> x != t1 && x != t2);
		assertNull(((JLabel) render(t3, 0)).getIcon());
		assertEquals("男的", ((JComponent) render(t3, 1)).getToolTipText());
		assertEquals("女的", ((JComponent) render(t3, 2)).getToolTipText());
	}

	static Component render(JTable t, int row) throws Exception {
		// Prepares column 1's renderer for the row on the EDT, giving a component set up for that
		// value.
		return edt(() -> t.prepareRenderer(t.getCellRenderer(row, 1), row, 1));
	}

	@Test
	public void dragRowsTableTest() throws Exception {
		DragRowsTableTest.main(new String[0]);
		JTable a = find(JTable.class, x -> "a0.txt".equals(x.getValueAt(0, 0)));
		JTable b = find(JTable.class, x -> "b0.txt".equals(x.getValueAt(0, 0)));
		// Gives the windows time to settle before the robot acts.
		Thread.sleep(500);
		// a drag starts on an already selected row
		edt(() -> a.setRowSelectionInterval(1, 1));
		java.awt.Robot robot = new java.awt.Robot();
		robot.setAutoDelay(30);
		Point from = center(a.getCellRect(1, 0, false)), to = center(b.getCellRect(2, 0, false));
		SwingUtilities.convertPointToScreen(from, a);
		SwingUtilities.convertPointToScreen(to, b);
		robot.mouseMove(from.x, from.y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		// Twenty interpolated steps carry the drag from row 1 of a to row 2 of b.
		for (int i = 1; i <= 20; i++) robot.mouseMove(from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		// Polls up to 5 s until a loses a row, then waits for the robot's events to finish.
		for (int i = 0; i < 50 && a.getRowCount() == 5; i++) Thread.sleep(100);
		robot.waitForIdle();
		assertEquals(4, a.getRowCount());
		assertEquals(6, b.getRowCount());
		assertEquals("a1.txt", b.getValueAt(2, 0));
	}

	@Test
	public void dragRowsTableCutKeepsRows() throws Exception {
		DragRowsTableTest.main(new String[0]);
		JTable a = find(JTable.class, x -> "a0.txt".equals(x.getValueAt(0, 0)));
		// Ctrl+X on a selected row: paste is refused, so the row must stay
		edt(() -> {
			a.setRowSelectionInterval(1, 1);
			// The table's "cut" action is invoked directly, as Ctrl+X would.
			a.getActionMap().get("cut").actionPerformed(new java.awt.event.ActionEvent(a, 0, "cut"));
		});
		assertEquals(5, (int) edt(() -> a.getRowCount()));
		assertEquals("a1.txt", a.getValueAt(1, 0));
	}

	static <T extends Component> T findByText(Class<T> type, String text) {
		try {
			// Labels match by label text, and any other type only if it is a button with that
			// text; checked exceptions from find become an AssertionError so this fits in
			// expressions.
			return find(type, c -> c instanceof JLabel ? text.equals(((JLabel) c).getText())
					: c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText()));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
