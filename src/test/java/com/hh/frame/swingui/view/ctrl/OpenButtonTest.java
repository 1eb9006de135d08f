/*
 * Checks that the open buttons report the file or directory approved in their chooser, with the
 * chosen filter's description, and null after a cancel; the chooser is driven from a timer because
 * showing it blocks.
 */
package com.hh.frame.swingui.view.ctrl;

import static org.junit.Assert.*;

import java.io.File;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenButtonTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 点击按钮，选择框出现后由定时器操作它 */
	private static void click(BaseOpenButton b, Consumer<JFileChooser> act) throws Exception {
		// Polls every 100 ms on the event thread; it must start before doClick, which does not
		// return until the chooser closes, and it stops itself once the chooser shows.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			if (b.fc.isShowing()) {
				t.stop();
				act.accept(b.fc);
			}
		});
		t.start();
		SwingUtilities.invokeAndWait(b.getComp()::doClick);
	}

	@Test
	public void cancelGivesNullAndFilterDescIsKept() throws Exception {
		FileOpenButton b = new FileOpenButton("打开");
		b.addFilter("png文件", "png");
		b.addFilter("jpg文件", "JPG");
		File f = tmp.newFile("a.jpg");
		click(b, fc -> {
			fc.setFileFilter(fc.getChoosableFileFilters()[1]);
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		assertEquals(f, b.getSelectedFile());
		assertEquals("jpg文件", b.getSelectedDesc());
		click(b, JFileChooser::cancelSelection);
		assertNull(b.getSelectedFile());

		DirOpenButton d = new DirOpenButton("打开目录");
		click(d, fc -> {
			fc.setSelectedFile(tmp.getRoot());
			fc.approveSelection();
		});
		assertEquals(tmp.getRoot(), d.getSelectedFile());
		click(d, JFileChooser::cancelSelection);
		assertNull(d.getSelectedFile());
	}
}
