/*
 * Reads and writes the system clipboard. Each getter fetches the current contents, checks for its
 * flavor, and returns null when that flavor is absent. HTML and RTF are found by MIME type through
 * findFlavor, which prefers String or stream representations. getSupportType lists the kinds
 * present and getContentType ranks them. Every put method except putText builds a Content, an
 * ordered map from flavor to a supplier called on each request, and replaces the whole clipboard
 * with it, so each put discards earlier data of any kind.
 */
package com.hh.frame.swingui.view.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;

/**
 * 系统粘贴板工具类
 */
public class ClipboardUtil {

	/**
	 * 粘贴板内容类型，按优先级排列（UNKNOWN除外）
	 */
	public enum ContentType {
		STRING, RTF, HTML, IMAGE, FILE_LIST, UNKNOWN
	}

	/**
	 * With no class named in the MIME type, the representation class is InputStream, which matches
	 * the ByteArrayInputStream supplied by putRtf.
	 */
	private static final DataFlavor RTF_FLAVOR = new DataFlavor("text/rtf", "Rich Text Format");

	private static Clipboard getClipboard() {
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	/**
	 * 粘贴板原始内容
	 */
	public static Transferable getContent() {
		// Passes a null requestor; the result is null when the clipboard holds nothing.
		return getClipboard().getContents(null);
	}

	public static boolean isEmpty() {
		Transferable t = getContent();
		// Null contents and contents with no flavors both count as empty, which covers what clear
		// leaves.
		return t == null || t.getTransferDataFlavors().length == 0;
	}

	public static void clear() {
		// An empty Content offers no flavors, so afterwards isEmpty is true and getContentType
		// gives UNKNOWN.
		getClipboard().setContents(new Content(), null);
	}

	/**
	 * 主要内容类型：文件 > 图片 > RTF > HTML > 文本，都没有时为UNKNOWN
	 */
	public static ContentType getContentType() {
		Collection<ContentType> types = getSupportType();
		// Checked in this order, so e.g. contents offering both HTML and plain text report HTML.
		for (ContentType type : new ContentType[] { ContentType.FILE_LIST, ContentType.IMAGE, ContentType.RTF,
				ContentType.HTML, ContentType.STRING }) {
			if (types.contains(type)) {
				return type;
			}
		}
		return ContentType.UNKNOWN;
	}

	/**
	 * 粘贴板中存在的所有内容类型
	 */
	public static Collection<ContentType> getSupportType() {
		List<ContentType> types = new ArrayList<>();
		Transferable t = getContent();
		if (t == null) {
			return types;
		}
		// Each kind is tested on its own, so one transfer can yield several types.
		if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			types.add(ContentType.FILE_LIST);
		}
		if (t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
			types.add(ContentType.IMAGE);
		}
		if (findFlavor(t, "text/rtf") != null) {
			types.add(ContentType.RTF);
		}
		if (findFlavor(t, "text/html") != null) {
			types.add(ContentType.HTML);
		}
		if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			types.add(ContentType.STRING);
		}
		return types;
	}

	/**
	 * 取指定类型的flavor，优先可直接取得String/InputStream的
	 */
	private static DataFlavor findFlavor(Transferable t, String mimeType) {
		DataFlavor found = null;
		for (DataFlavor f : t.getTransferDataFlavors()) {
			if (f.isMimeTypeEqual(mimeType)) {
				// A String or InputStream match returns at once; a Reader match is only a
				// fallback, and only the first one is kept.
				if (f.getRepresentationClass() == String.class || f.isRepresentationClassInputStream()) {
					return f;
				}
				if (found == null && f.isRepresentationClassReader()) {
					found = f;
				}
			}
		}
		return found;
	}

	public static String getText() throws IOException, UnsupportedFlavorException {
		Transferable t = getContent();
		if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			return null;
		}
		// Returns null instead of throwing when no text flavor exists; reading the data can still
		// throw.
		return (String) t.getTransferData(DataFlavor.stringFlavor);
	}

	public static String getHtml() throws IOException, UnsupportedFlavorException {
		Transferable t = getContent();
		DataFlavor f = t == null ? null : findFlavor(t, "text/html");
		if (f == null) {
			return null;
		}
		// getReaderForText decodes using the flavor's charset, and IOUtils reads the whole text
		// into one string.
		return IOUtils.toString(f.getReaderForText(t));
	}

	/**
	 * rtf内容，每次调用返回新的Reader
	 */
	public static Reader getRtf() throws IOException, UnsupportedFlavorException {
		Transferable t = getContent();
		DataFlavor f = t == null ? null : findFlavor(t, "text/rtf");
		if (f == null) {
			return null;
		}
		// The object type follows the flavor findFlavor picked: stream, reader or string.
		Object data = t.getTransferData(f);
		if (data instanceof InputStream) {
			// rtf为7位ASCII，按字节读取
			return new InputStreamReader((InputStream) data, StandardCharsets.ISO_8859_1);
		}
		// Any other object becomes text through String.valueOf.
		return data instanceof Reader ? (Reader) data : new StringReader(String.valueOf(data));
	}

	public static Image getImage() throws IOException, UnsupportedFlavorException {
		Transferable t = getContent();
		if (t == null || !t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
			return null;
		}
		return (Image) t.getTransferData(DataFlavor.imageFlavor);
	}

	@SuppressWarnings("unchecked")
	public static List<java.io.File> getFileList() throws IOException, UnsupportedFlavorException {
		Transferable t = getContent();
		if (t == null || !t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			return null;
		}
		// javaFileListFlavor data is a List of File, which makes this unchecked cast hold.
		return (List<java.io.File>) t.getTransferData(DataFlavor.javaFileListFlavor);
	}

	public static void putText(String text) {
		StringSelection s = new StringSelection(text);
		// The selection is also the owner, so losing ownership needs no other handler.
		getClipboard().setContents(s, s);
	}

	/**
	 * html同时以文本形式放入
	 */
	public static void putHtml(String html) {
		Content c = new Content();
		// The same string goes under all three HTML flavors and plain text, so text-only targets
		// paste the markup.
		c.put(DataFlavor.allHtmlFlavor, () -> html);
		c.put(DataFlavor.fragmentHtmlFlavor, () -> html);
		c.put(DataFlavor.selectionHtmlFlavor, () -> html);
		c.put(DataFlavor.stringFlavor, () -> html);
		// Null owner: nothing is notified when another program replaces the contents.
		getClipboard().setContents(c, null);
	}

	public static void putRtf(byte[] rtf) {
		Content c = new Content();
		// Each request gets a new stream over the same array, so every read starts at the first
		// byte.
		c.put(RTF_FLAVOR, () -> new ByteArrayInputStream(rtf));
		getClipboard().setContents(c, null);
	}

	public static void putImage(Image image) {
		Content c = new Content();
		c.put(DataFlavor.imageFlavor, () -> image);
		getClipboard().setContents(c, null);
	}

	public static void putFileList(List<java.io.File> files) {
		Content c = new Content();
		c.put(DataFlavor.javaFileListFlavor, () -> files);
		getClipboard().setContents(c, null);
	}

	/**
	 * 按flavor提供数据的粘贴板内容，无flavor时即为空内容
	 */
	private static class Content implements Transferable {
		/**
		 * Insertion order sets the order in which flavors are listed.
		 */
		private final Map<DataFlavor, Supplier<Object>> data = new LinkedHashMap<>();

		void put(DataFlavor flavor, Supplier<Object> supplier) {
			data.put(flavor, supplier);
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return data.keySet().toArray(new DataFlavor[0]);
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return data.containsKey(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			Supplier<Object> s = data.get(flavor);
			if (s == null) {
				throw new UnsupportedFlavorException(flavor);
			}
			// The supplier runs on each request, so values are produced when read, not when put.
			return s.get();
		}
	}
}
