/*
 * Window that runs one screen capture over a parent window. startCapture can hide the parent,
 * grabs the whole screen and shows a CapturePanel with its CaptureMenu on top. undo, complete and
 * save work on the panel's history and selected image; complete puts the selection on the
 * clipboard and save writes it as png or jpg. stopCapture closes both windows and shows the parent
 * again; complete, a successful save and a right click in the panel all end there.
 */
package com.hh.frame.swingui.view.capture;

import com.hh.frame.common.util.SleepUtil;
import com.hh.frame.swingui.view.util.ClipboardUtil;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JWindow;

import org.apache.commons.io.FilenameUtils;

/**
 * 类似QQ、微信的截图
 * 
 *
 */
public class ScreenCapture extends JWindow {
	private static final long serialVersionUID = 6456053513680994633L;
	private CapturePanel capturePanel;
	private CaptureMenu menu;
	private final Window window;

	public ScreenCapture(Window window) {
		super(window);
		this.window = window;
	}

	public void startCapture(boolean hideMainWin) {
		if (hideMainWin) {
			this.window.setVisible(false);
			// Gives the hidden parent time to leave the screen before the shot is taken.
			SleepUtil.sleep(300);
		}
		final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		try {
			final Robot robot = new Robot();
			final BufferedImage image = robot.createScreenCapture(new Rectangle(0, 0, d.width, d.height));
			// The menu is built first because the panel needs it.
			menu = new CaptureMenu(this);
			capturePanel = new CapturePanel(this, menu, image);
			setContentPane(capturePanel);
			this.setSize(d);
			this.setVisible(true);
			this.setAlwaysOnTop(true);
		} catch (AWTException e) {
			// If the Robot cannot be created, the stack trace is printed and no capture window
			// appears.
			e.printStackTrace();
		}
	}

	/**
	 * 撤销一步
	 */
	protected void undo() {
		if(capturePanel != null && capturePanel.historyPics.size() > 1){
			// Drops the newest snapshot (the current image) and shows a copy of the one before it.
			// The untouched capture at index 0 always stays.
			capturePanel.historyPics.remove(capturePanel.historyPics.size()-1);
			capturePanel.tempImage = CaptureUtil.deepCopy(capturePanel.historyPics.get(capturePanel.historyPics.size()-1));
			capturePanel.repaint();
		}
	}

	/**
	 * 执行完成操作
	 */
	protected void complete() {
		try {
			// finally ends the session even if the clipboard call throws.
			ClipboardUtil.putImage(capturePanel.getSaveImage());
		} finally {
			stopCapture();
		}
	}

	/**
	 * 执行保存操作
	 */
	protected void save() {
		try {
			// Dropped so the file dialog can show above this full-screen window.
			setAlwaysOnTop(false);
			JFileChooser jfc = new JFileChooser(".");
			jfc.setSelectedFile(new File(genDefaultName()));
			int i = jfc.showSaveDialog(this);
			if(i==JFileChooser.CANCEL_OPTION){//点击取消
				this.setVisible(true);
				this.setAlwaysOnTop(true);
				return;
			}
			File file = jfc.getSelectedFile();
			// The name is lowercased first, so "A.PNG" passes and is written as png.
			boolean isImage = FilenameUtils.isExtension(file.getName().toLowerCase(), new String[] { "jpg", "png" });
			String Extension = isImage ? FilenameUtils.getExtension(file.getName().toLowerCase()) : "";
			if (!file.getParentFile().canWrite()) {
				throw new Exception("路径不可读");
			} else if (i == JFileChooser.APPROVE_OPTION && isImage && ImageIO.write(capturePanel.getSaveImage(), Extension, file)) {
				stopCapture();
				JOptionPane.showMessageDialog(this, "保存成功！");
			} else {
				throw new Exception("保存失败,请保存为png或jpg格式。");
			}
		} catch (Exception e) {
			// Every failure, including the two thrown above, is shown to the user, and the window
			// and menu go back on top.
			JOptionPane.showMessageDialog(this, e.getMessage());
			setAlwaysOnTop(true);
			menu.setAlwaysOnTop(true);
		}
	}

	/**
	 * 停止截图操作
	 */
	protected void stopCapture() {
		// With the panel cleared, a later undo does nothing.
		this.capturePanel = null;
		this.dispose();
		this.menu.dispose();
		this.window.setVisible(true);
	}

	/**
	 * 生成保存图片的默认名称
	 * @return
	 */
	private String genDefaultName(){
		// Gives names like SC_ followed by a 17-digit timestamp down to milliseconds and then
		// .png.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStampStr = simpleDateFormat.format(new Date());
		return String.format("SC_%s%s%s", timeStampStr,'.', "png");
	}
}
