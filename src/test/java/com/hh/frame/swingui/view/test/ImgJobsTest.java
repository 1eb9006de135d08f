package com.hh.frame.swingui.view.test;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImgJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static <T> List<T> all(Class<T> type) {
		List<T> list = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) collect(w, type, list);
		}
		return list;
	}

	private static <T> void collect(Container c, Class<T> type, List<T> list) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isShowing()) list.add(type.cast(k));
			if (k instanceof Container) collect((Container) k, type, list);
		}
	}

	private static void click(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> all(AbstractButton.class).stream()
				.filter(b -> text.equals(b.getText())).findFirst().get().doClick());
	}

	private static JLabel image() {
		return all(JLabel.class).stream().filter(l -> l.getIcon() != null).findFirst().get();
	}

	@After
	public void close() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	@Test
	public void imgTestResizesAlignsAndSaves() throws Exception {
		SwingUtilities.invokeAndWait(() -> ImgTest.main(null));
		click("变小");
		assertEquals(32, image().getIcon().getIconWidth());
		click("靠左");
		assertEquals(SwingConstants.LEFT, image().getHorizontalAlignment());

		File out = new File(tmp.getRoot(), "out");
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (JFileChooser fc : all(JFileChooser.class)) {
				t.stop();
				for (FileFilter f : fc.getChoosableFileFilters()) {
					if (f.getDescription().equals("jpg文件")) fc.setFileFilter(f);
				}
				fc.setSelectedFile(out);
				fc.approveSelection();
			}
		});
		t.start();
		click("保存");
		assertEquals(32, ImageIO.read(out).getWidth());
		assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(out)).next().getFormatName().toUpperCase());
	}

	@Test
	public void topImageButtonsShowIconAboveText() throws Exception {
		SwingUtilities.invokeAndWait(() -> TestTopImageBtn.main(null));
		long n = all(JButton.class).stream().filter(b -> b.getIcon() != null
				&& b.getVerticalTextPosition() == SwingConstants.BOTTOM).count();
		assertEquals(5, n);
	}
}
