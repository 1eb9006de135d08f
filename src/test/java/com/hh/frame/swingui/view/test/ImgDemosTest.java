/*
 * Runs the image demos and checks what they show: the shrink and align buttons change the label
 * that holds the icon, saving through a timer-answered file chooser writes a 32-pixel-wide JPEG,
 * and the top-image demo has five icon buttons with text below the icon. Component lookups reuse
 * the window-walking helpers of the other demo tests, and each test ends by disposing every
 * window.
 */
package com.hh.frame.swingui.view.test;

import static com.hh.frame.swingui.view.test.InputDemosTest.click;
import static com.hh.frame.swingui.view.test.InputDemosTest.findShown;
import static com.hh.frame.swingui.view.test.TreeDemosTest.findAll;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.imageio.ImageIO;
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

public class ImgDemosTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * First label with an icon in any showing window, or null.
	 */
	private static JLabel image() {
		return findShown(JLabel.class, l -> l.getIcon() != null);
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
		// Saving opens a modal chooser, so click blocks in its event loop; this EDT timer picks
		// the jpg filter and approves the file, which lets click return.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (JFileChooser fc : findAll(JFileChooser.class)) {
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
		long n = findAll(JButton.class).stream().filter(b -> b.getIcon() != null
				&& b.getVerticalTextPosition() == SwingConstants.BOTTOM).count();
		assertEquals(5, n);
	}
}
