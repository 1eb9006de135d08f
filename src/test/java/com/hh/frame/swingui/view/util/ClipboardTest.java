/*
 * Round-trips HTML, RTF and an image through ClipboardUtil and the system clipboard. Each put
 * replaces the content before it, and getContentType reports the newest kind. Readers for other
 * kinds return null. After clear, the clipboard is empty, its type is UNKNOWN and getText returns
 * null.
 */
package com.hh.frame.swingui.view.util;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.util.ClipboardUtil.ContentType;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;

import org.junit.Test;

public class ClipboardTest {

	@Test
	public void putReadBackAndDetectType() throws Exception {
		ClipboardUtil.putHtml("<b>x</b>");
		assertEquals(ContentType.HTML, ClipboardUtil.getContentType());
		assertEquals("<b>x</b>", ClipboardUtil.getHtml());

		ClipboardUtil.putRtf("{\\rtf1 hi}".getBytes());
		assertEquals(ContentType.RTF, ClipboardUtil.getContentType());
		assertEquals("{\\rtf1 hi}", new BufferedReader(ClipboardUtil.getRtf()).readLine());
		// The HTML put earlier is gone once the RTF is put, which shows that each put replaces the
		// whole clipboard content.
		assertNull(ClipboardUtil.getHtml());

		ClipboardUtil.putImage(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB));
		assertEquals(ContentType.IMAGE, ClipboardUtil.getContentType());
		// The 3-by-2 image is checked by its width of 3.
		assertEquals(3, ClipboardUtil.getImage().getWidth(null));
		assertNull(ClipboardUtil.getFileList());

		ClipboardUtil.clear();
		assertTrue(ClipboardUtil.isEmpty());
		assertEquals(ContentType.UNKNOWN, ClipboardUtil.getContentType());
		assertNull(ClipboardUtil.getText());
	}
}
