/*
 * Tests the form, date-time picker, file chooser, progress bar and color chooser demos by finding
 * their Swing components in showing windows and clicking or filling them on the EDT. The static
 * helpers find, findShown, button, whenShown, edt and click are shared with the image test. Modal
 * dialogs are answered by whenShown, which must be set up before the click that opens them,
 * because that click blocks inside the dialog's event loop until the timer's callback closes it.
 */
package com.hh.frame.swingui.view.test;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;

/** 表单类演示(FormTest、DateTimePickerTest、FcTest、ProgressBarTest、TestColorChooser)的测试 */
public class InputDemosTest {

	/**
	 * Runs on the EDT so that no window survives into the next test, where findShown would still
	 * see it.
	 */
	@After
	public void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	/**
	 * Depth-first search that tests c itself before its children and returns the first match, or
	 * null when none passes.
	 */
	static <T extends Component> T find(Component c, Class<T> type, Predicate<T> p) {
		if (type.isInstance(c) && p.test(type.cast(c))) return type.cast(c);
		if (c instanceof Container) {
			for (Component ch : ((Container) c).getComponents()) {
				T t = find(ch, type, p);
				if (t != null) return t;
			}
		}
		return null;
	}

	/**
	 * Hidden windows are skipped; the first showing window in Window.getWindows order that holds a
	 * match wins.
	 */
	static <T extends Component> T findShown(Class<T> type, Predicate<T> p) {
		for (Window w : Window.getWindows()) {
			T t = w.isShowing() ? find(w, type, p) : null;
			if (t != null) return t;
		}
		return null;
	}

	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** 轮询到出现含type组件的窗口时调用act(在EDT中，模态窗口的事件循环里) */
	static <T extends JComponent> void whenShown(Class<T> type, Predicate<T> p, Consumer<T> act) {
		// The timer fires on the EDT every 100 ms and keeps firing while a modal dialog pumps
		// events; it stops before act, so act runs once, on the first match.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			T c = findShown(type, p);
			if (c != null) {
				t.stop();
				act.accept(c);
			}
		});
		t.start();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void formFillReadAndClear() throws Exception {
		// getPanel is static and made accessible, so the panel is built and checked directly with
		// invoke(null).
		Method m = FormTest.class.getDeclaredMethod("getPanel");
		m.setAccessible(true);
		edt(() -> {
			try {
				HScrollPane scroll = (HScrollPane) m.invoke(null);
				button(scroll.getComp(), "填入数据").doClick();
				String[][] want = { { "FileChooser", "C:/test" }, { "radioGroup", "mask" },
						{ "userNameInput", "hhdb" }, { "passwordInput", "123456" }, { "CheckGroup", "cb1,cb3" },
						{ "numInput", "1" }, { "dbType", "mysql" }, { "searchInput", "这是数据初始化写入的搜索数据" },
						{ "dateTimeInput", "2008-08-08 20:08:08" } };
				// Each pair is an input name and the value the fill button wrote; the name serves
				// as the failure message.
				for (String[] kv : want) assertEquals(kv[0], kv[1], scroll.getInputValue(kv[0]));
				HPanel area = (HPanel) scroll.getHComp("textTextArea");
				assertEquals("这是数据初始化写入的数据", area.getInputValue("textTextArea"));

				JTextField num = find(scroll.getHComp("numInput").getComp(), JTextField.class, x -> true);
				num.setText("10");
				// The verifier accepts 10 and rejects 11; the rejection leaves a showing option
				// pane whose message contains "数字".
				assertTrue(num.getInputVerifier().shouldYieldFocus(num, null));
				num.setText("11");
				assertFalse(num.getInputVerifier().shouldYieldFocus(num, null));
				assertNotNull(findShown(JOptionPane.class, p -> p.getMessage().toString().contains("数字")));

				button(scroll.getComp(), "取消").doClick();
				// After "取消" every filled input reads null or empty, and the radio group and the
				// combo read exactly null.
				for (String[] kv : want) {
					String v = scroll.getInputValue(kv[0]);
					assertTrue(kv[0] + "=" + v, v == null || v.isEmpty());
				}
				assertNull(scroll.getInputValue("radioGroup"));
				assertNull(scroll.getInputValue("dbType"));
				assertEquals("", area.getInputValue("textTextArea"));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void dateTimePickerSetNow() throws Exception {
		DateTimePickerTest.main(null);
		edt(() -> {
			AbstractButton set = findShown(AbstractButton.class, b -> "修改为当前时间".equals(b.getText()));
			JTextField f = findShown(JTextField.class, t -> "2020-02-02 00:00:00".equals(t.getText()) && t.isEditable());
			// Only the yyyy-MM-dd part of this time is compared later, since the seconds written
			// by the click cannot be predicted.
			String before = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
			set.doClick();
			assertTrue(f.getText(), f.getText().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			assertTrue(f.getText().startsWith(before.substring(0, 10)));
		});
	}

	@Test
	public void fcChoosesDirAndFile() throws Exception {
		File dir = Files.createTempDirectory("fc").toFile();
		// The upper-case extension checks that the chooser's filter still accepts it, which the
		// later "图片true" assertion reads.
		File img = new File(dir, "a.PNG");
		img.createNewFile();
		FcTest.main(null);
		// Lambdas cannot assign locals, so the dialog callbacks write here; each slot is filled
		// before the matching click returns.
		String[] seen = new String[2];
		whenShown(JFileChooser.class, x -> true, fc -> {
			seen[0] = ((JDialog) SwingUtilities.getWindowAncestor(fc)).getTitle();
			fc.setSelectedFile(dir);
			fc.approveSelection();
		});
		click("浏览目录");
		assertEquals("选择目录", seen[0]);
		edt(() -> assertNotNull(findShown(JTextField.class, t -> dir.getAbsolutePath().equals(t.getText()))));
		whenShown(JFileChooser.class, x -> true, fc -> {
			seen[1] = fc.getFileFilter().getDescription() + fc.getFileFilter().accept(img);
			fc.setSelectedFile(img);
			fc.approveSelection();
		});
		click("文件浏览");
		assertEquals("图片true", seen[1]);
		edt(() -> assertNotNull(findShown(JTextField.class, t -> img.getAbsolutePath().equals(t.getText()))));
	}

	@Test
	public void progressBarCopiesFile() throws Exception {
		File src = File.createTempFile("src", ".bin");
		Files.write(src.toPath(), new byte[300_000]);
		File dir = Files.createTempDirectory("dst").toFile();
		ProgressBarTest.main(null);
		AbstractButton[] btn = new AbstractButton[1];
		edt(() -> {
			btn[0] = findShown(AbstractButton.class, b -> "开始复制".equals(b.getText()));
			// The first showing text field is taken as the source and the first other one as the
			// target.
			JTextField s = findShown(JTextField.class, t -> true);
			s.setText(src.getAbsolutePath());
			findShown(JTextField.class, t -> t != s).setText(dir.getAbsolutePath());
			btn[0].doClick();
			assertFalse(btn[0].isEnabled());
		});
		// Polls off the EDT for up to 10 s, letting the copy run and re-enable the button.
		for (int i = 0; i < 100 && !btn[0].isEnabled(); i++) Thread.sleep(100);
		edt(() -> assertEquals(100, findShown(JProgressBar.class, b -> true).getValue()));
		assertTrue(btn[0].isEnabled());
		assertEquals(src.length(), new File(dir, src.getName()).length());
	}

	/** 没选源文件就点开始复制: ProgressBarTest和FormTest都报错, 按钮恢复可用 */
	@Test
	public void copyWithoutSourceReportsAndReenables() throws Exception {
		// Both the demo window and the form's copy panel are clicked with no source set; each must
		// show an error pane in its own window and re-enable its button within 5 s.
		ProgressBarTest.main(null);
		Method m = FormTest.class.getDeclaredMethod("getCopyFilePanel");
		m.setAccessible(true);
		AbstractButton[] btn = new AbstractButton[2];
		edt(() -> {
			try {
				btn[1] = button(((HPanel) m.invoke(null)).getComp(), "开始复制");
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			btn[0] = findShown(AbstractButton.class, b -> "开始复制".equals(b.getText()));
			for (AbstractButton b : btn) b.doClick();
		});
		for (int i = 0; i < 50 && !(btn[0].isEnabled() && btn[1].isEnabled()); i++) Thread.sleep(100);
		assertTrue(btn[0].isEnabled() && btn[1].isEnabled());
		edt(() -> assertEquals(2, java.util.Arrays.stream(Window.getWindows()).filter(w -> w.isShowing()
				&& find(w, JOptionPane.class, p -> p.getMessageType() == JOptionPane.ERROR_MESSAGE) != null).count()));
	}

	static void click(String text) throws Exception {
		// A missing button gives null here, so doClick throws NullPointerException on the EDT, and
		// invokeAndWait rethrows it wrapped in InvocationTargetException.
		edt(() -> findShown(AbstractButton.class, b -> text.equals(b.getText())).doClick());
	}

	static void assertShownInfo(String msg) throws Exception {
		edt(() -> assertNotNull(msg, findShown(JOptionPane.class, p -> msg.equals(p.getMessage()))));
	}

	@Test
	public void colorChooserShowsSetsAndPicks() throws Exception {
		TestColorChooser.main(null);
		click("查看颜色代码");
		assertShownInfo("#FF0000");
		// Only a pane that wants input matches; setting its value to OK ends the dialog with the
		// typed code.
		whenShown(JOptionPane.class, JOptionPane::getWantsInput, p -> {
			p.setInputValue("#1F5F7E");
			p.setValue(JOptionPane.OK_OPTION);
		});
		click("设置颜色代码");
		click("查看颜色代码");
		assertShownInfo("#1F5F7E");
		// Sets blue, then clicks the dialog's default button to accept it.
		whenShown(JColorChooser.class, x -> true, cc -> {
			cc.setColor(java.awt.Color.blue);
			SwingUtilities.getRootPane(cc).getDefaultButton().doClick();
		});
		edt(() -> findShown(AbstractButton.class, b -> "选取颜色".equals(b.getToolTipText())).doClick());
		click("查看颜色代码");
		assertShownInfo("#0000FF");
	}
}
