/*
 * Supplies file and folder icons from the platform's file view, caching them in a concurrent map
 * keyed by lower-cased extension so each key is loaded once. An extension's icon comes from a
 * short-lived temp file carrying that extension. Icons that are not already an ImageIcon are
 * painted into an image.
 */
package com.hh.frame.swingui.view.util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.io.FilenameUtils;

/**
 * 文件图标工具类，按扩展名缓存系统图标，文件不必在本地存在
 */
public class FileIconUtil {
	/**
	 * The folder entry's key; '/' never occurs in an extension from FilenameUtils.
	 */
	private static final String DIR_KEY = "/";
	private static final Map<String, ImageIcon> CACHE = new ConcurrentHashMap<>();

	public static ImageIcon getDirIcon() {
		return CACHE.computeIfAbsent(DIR_KEY, k -> toImageIcon(UIManager.getIcon("FileView.directoryIcon")));
	}

	public static ImageIcon getIcon(String fileName) {
		// E.g. "Report.PDF" and "a.pdf" share the "pdf" entry; a name with no extension uses the
		// empty key.
		String ext = FilenameUtils.getExtension(fileName).toLowerCase();
		return CACHE.computeIfAbsent(ext, FileIconUtil::loadIcon);
	}

	/**
	 * 用同扩展名的临时文件取系统图标，取不到时用通用文件图标
	 */
	private static ImageIcon loadIcon(String ext) {
		Icon icon = null;
		try {
			// An empty suffix gives a temp file with no extension.
			File temp = File.createTempFile("icon", ext.isEmpty() ? "" : "." + ext);
			try {
				icon = FileSystemView.getFileSystemView().getSystemIcon(temp);
			} finally {
				// Deleted even when the lookup fails, so temp files do not pile up.
				temp.delete();
			}
		} catch (Exception e) {
			// 扩展名不能用作文件名时用通用图标
		}
		return toImageIcon(icon != null ? icon : UIManager.getIcon("FileView.fileIcon"));
	}

	private static ImageIcon toImageIcon(Icon icon) {
		if (icon instanceof ImageIcon) {
			return (ImageIcon) icon;
		}
		// Stays a blank 16x16 transparent image only when even the fallback icon is null.
		BufferedImage bi = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		if (icon != null) {
			// Painted at the icon's own size with no component.
			bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = bi.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
		}
		return new ImageIcon(bi);
	}
}
