/*
 * Checks that ImgUtil resizes an image, exports it in every ImgType and reads it back. The file
 * name has no extension, so the format check depends on ImageIO recognising the file's bytes. The
 * reader found must list the type's lower-case name, and the image read back must still be 32 by
 * 20.
 */
package com.hh.frame.swingui.view.util;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.test.images.ImageUtil;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImgUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resizeAndSaveInEachFormat() throws Exception {
		ImageIcon small = ImgUtil.resize(ImageUtil.getImageIcon("about1.jpg"), 32, 20);
		for (ImgUtil.ImgType type : ImgUtil.ImgType.values()) {
			// The name is x followed by the type, with no dot, so the format check below cannot
			// rely on an extension.
			File f = tmp.newFile("x" + type);
			ImgUtil.expImg(small, type, f);
			try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
				ImageReader r = ImageIO.getImageReaders(in).next();
				assertTrue(type.name(), Arrays.asList(r.getOriginatingProvider().getFormatNames()).contains(type.name().toLowerCase()));
			}
			ImageIcon back = ImgUtil.readImgIcon(f);
			assertEquals(32, back.getIconWidth());
			assertEquals(20, back.getIconHeight());
		}
	}
}
