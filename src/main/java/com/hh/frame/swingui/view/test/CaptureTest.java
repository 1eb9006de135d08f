/*
 * Opens a frame with two buttons that start a ScreenCapture over this frame's window, and shows
 * the finished capture in the main panel. The capture's complete() override first runs the base
 * completion. It then reads the clipboard image through getClipImg and places it in lastPanel with
 * scrolling. Both buttons share the single capture instance and differ only in the flag passed to
 * startCapture, which the labels tie to hiding or keeping the current window.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.capture.ScreenCapture;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.ClipboardUtil;
import com.hh.frame.swingui.view.util.ImgUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**屏幕截屏测试
 */
public class CaptureTest {

	public static void main(String[] args) {
		try {

			HHSwingUi.init();

			HFrame frame = new HFrame();
			HPanel panel = new HPanel();
			LastPanel lastPanel = new LastPanel();
			HBarPanel barPanel = new HBarPanel();
			// The anonymous subclass is declared before the buttons because both onClick handlers
			// call into this one instance.
			ScreenCapture capture = new ScreenCapture(frame.getWindow()) {

				private static final long serialVersionUID = 3600620946522887252L;

				@Override
				public void complete() {
					try {
						// The base completion runs first, so the clipboard image is read only
						// after it finishes; any failure, including a missing image, ends in an
						// error popup.
						super.complete();
						lastPanel.setWithScroll(new HImage(getClipImg()).getComp());
					} catch (Exception e) {
						PopPaneUtil.error(e);
					}
				};
			};


			HButton button = new HButton("启动截图,隐藏当前窗口") {
				@Override
				protected void onClick() {
					capture.startCapture(true);
				}
			};

			HButton button2 = new HButton("启动截图,不隐藏当前窗口") {
				@Override
				protected void onClick() {
					capture.startCapture(false);
				}
			};
			barPanel.add(button, button2);
			lastPanel.setHead(barPanel.getComp());
			panel.setLastPanel(lastPanel);
			frame.setRootPanel(panel);
			frame.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the clipboard image into a TYPE_INT_ARGB BufferedImage of the same size, writes it as
	 * PNG to a temp file and reloads it as an ImageIcon. A null clipboard image makes getWidth
	 * throw, which the caller's catch reports.
	 */
	private static ImageIcon getClipImg() throws Exception {
		Image img = ClipboardUtil.getImage();
		BufferedImage bufferedImage = new BufferedImage(img.getWidth(null), img.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bufferedImage.createGraphics();
		g.drawImage(img, null, null);

		File temp = File.createTempFile("test_", ".png");

		ImageIO.write(bufferedImage, "png", temp);
		ImageIcon imageIcon = ImgUtil.readImgIcon(temp);
		// The temp file is only marked for deletion when the JVM exits, so each capture leaves one
		// file until then.
		temp.deleteOnExit();
		return imageIcon;
	}
}
