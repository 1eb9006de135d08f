/*
 * Loads, scales and saves images as ImageIcon. File loading tries the toolkit first so animated
 * frames survive, and falls back to ImageIO for formats the toolkit cannot decode. Saving flattens
 * onto white for formats without alpha and writes through ImageIO using the lower-cased enum name.
 */
package com.hh.frame.swingui.view.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * 图片工具类
 */
public class ImgUtil {

	/**
	 * 图片格式，小写名称即扩展名和ImageIO的格式名
	 */
	public enum ImgType {
		/**
		 * expImg uses name().toLowerCase() as the ImageIO format name, e.g. "png".
		 */
		PNG, JPG, BMP, GIF
	}

	/**
	 * 读取与cls同包的图片资源（保留gif动画）
	 */
	public static ImageIcon readImgIcon(Class<?> cls, String name) {
		URL url = cls.getResource(name);
		if (url == null) {
			// A missing resource fails at once instead of yielding an empty icon.
			throw new IllegalArgumentException("图片不存在: " + name);
		}
		return new ImageIcon(url);
	}

	/**
	 * 读取图片文件（保留gif动画），Toolkit不支持的格式（如bmp）用ImageIO读取
	 */
	public static ImageIcon readImgIcon(File file) {
		try {
			// The ImageIcon constructor waits for loading to end, so the status checked next is
			// final.
			ImageIcon icon = new ImageIcon(Files.readAllBytes(file.toPath()));
			// Any status other than COMPLETE, such as errored or aborted, triggers the ImageIO
			// retry.
			if (icon.getImageLoadStatus() != MediaTracker.COMPLETE) {
				BufferedImage bi = ImageIO.read(file);
				// ImageIO.read returns null when no reader accepts the file.
				if (bi == null) {
					throw new IOException("无法读取图片: " + file);
				}
				icon = new ImageIcon(bi);
			}
			return icon;
		} catch (IOException e) {
			// I/O failures are rethrown unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 缩放为指定大小的新图片
	 */
	public static ImageIcon resize(ImageIcon icon, int width, int height) {
		// Aspect ratio is ignored; e.g. a 100x50 icon resized to 32x32 is stretched vertically.
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(icon.getImage(), 0, 0, width, height, null);
		g.dispose();
		return new ImageIcon(bi);
	}

	/**
	 * 按指定格式导出图片
	 */
	public static void expImg(ImageIcon icon, ImgType type, File target) throws IOException {
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		// JPG and BMP get an opaque RGB buffer.
		boolean alpha = type == ImgType.PNG || type == ImgType.GIF;
		BufferedImage bi = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		if (!alpha) {
			// The white fill goes down first; otherwise transparent pixels would stay black once
			// alpha is dropped.
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
		}
		// Drawn at natural size, matching the buffer's dimensions.
		g.drawImage(icon.getImage(), 0, 0, null);
		g.dispose();
		// write returns false when no writer exists for the format name.
		if (!ImageIO.write(bi, type.name().toLowerCase(), target)) {
			throw new IOException("不支持的图片格式: " + type);
		}
	}
}
