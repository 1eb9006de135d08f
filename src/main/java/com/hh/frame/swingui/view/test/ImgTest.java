/*
 * Shows one image at a time in the body of a frame, and toolbar buttons replace, save, shrink,
 * realign or recolor it. The static lp is the shared body area and img is the image currently
 * shown. showIcon swaps in a new image, so the other buttons act on whatever was shown last. A
 * starting image is shown before the frame appears, so img is set before any click.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.EnumUtil;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.FileOpenButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.ImgUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class ImgTest {
	private static LastPanel lp = new LastPanel();
	private static HImage img;

	public static void main(String[] args) {
		try {
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		HFrame frame = new HFrame();
		HBarPanel toolBar = new HBarPanel();
		
		HButton b1 = new HButton("加载gif动画") {
			@Override
			public void onClick() {
				ImageIcon icon = ImageUtil.getImageIcon("butter_fly.gif");
				showIcon(icon);
			}
		};
		FileOpenButton b2 = new FileOpenButton("打开") {
			@Override
			public void onClick() {
				super.onClick();
				File imgFile = getSelectedFile();
				// A null selection leaves the current image in place.
				if (imgFile != null) {
					ImageIcon icon = ImgUtil.readImgIcon(imgFile);
					showIcon(icon);
				}
			}
		};
		b2.addFilter("图片文件", "jpg","jpeg","png","bmp","gif");
		
		// Maps each filter description, which is the lowercase type name plus a suffix, back to
		// that type name. b3 registers its filters with the same descriptions, so the selected
		// description can be looked up here.
		final Map<String,String> m = new HashMap<>();
		for(String s:EnumUtil.toList(ImgUtil.ImgType.class)){
			s = s.toLowerCase();
			m.put(s+"文件", s);
		}
		FileOpenButton b3 = new FileOpenButton("保存") {
			@Override
			public void onClick() {
				super.onClick();
				File imgFile = getSelectedFile();
				if (imgFile != null) {
					String desc = getSelectedDesc();
					try {
						ImgUtil.expImg(img.getImg(),
								ImgUtil.ImgType.valueOf(m.get(desc).toUpperCase()), imgFile);
						PopPaneUtil.info("保存在\n"+imgFile.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
						PopPaneUtil.error(e);
					}
				}
			}
		};
		for(String s:EnumUtil.toList(ImgUtil.ImgType.class)){
			s = s.toLowerCase();
			b3.addFilter(s+"文件",s);
		}
		b3.setApproveButtonText("保存");
		HButton b4 = new HButton("变小") {
			@Override
			public void onClick() {
				// The result replaces img, so later clicks resize the already resized image.
				ImageIcon icon = ImgUtil.resize(img.getImg(), 32, 32);
				showIcon(icon);
			}
		};

		HButton b5 = new HButton("靠左") {
			// The counter belongs to this button, not to an image, so after showIcon the cycle
			// carries on while the new image starts centered.
			private int c = 0;

			@Override
			public void onClick() {
				// The counter runs 1, 2, 3, 4 for left, right, bottom and top, then repeats. Left
				// and right change only horizontal alignment, and bottom and top change only
				// vertical alignment.
				c++;
				if (c % 4 == 1) {
					img.setHAlign(AlignEnum.LEFT);
					this.setText("靠右");
				} else if (c % 4 == 2) {
					img.setHAlign(AlignEnum.RIGHT);
					this.setText("靠下");
				} else if (c % 4 == 3) {
					img.setVAlign(AlignEnum.BOTTOM);
					this.setText("靠上");
				} else if (c % 4 == 0) {
					img.setVAlign(AlignEnum.TOP);
					this.setText("靠左");
				}
			}
		};

		HButton b6 = new HButton("变色") {
			private int c = 0;

			@Override
			public void onClick() {
				// The fifth click, where c % 4 is 1 again, restarts at black, and every fourth
				// click clears the background with null.
				c++;
				if (c % 4 == 1) {
					img.setBackground(Color.BLACK);
				} else if (c % 4 == 2) {
					img.setBackground(Color.cyan);
				} else if (c % 4 == 3) {
					img.setBackground(Color.blue);
				} else if (c % 4 == 0) {
					img.setBackground(null);
				}
			}
		};

		
		toolBar.add(b1,b2,b3,b4,b5,b6);
		lp.setHead(toolBar.getComp());
		ImageIcon icon = ImageUtil.getImageIcon("about1.jpg");
		showIcon(icon);
		HPanel p = (HPanel) frame.getRootPanel();
		p.setLastPanel(lp);
		frame.show();
	}
	
	private static void showIcon(ImageIcon icon){
		img = new HImage(icon);
		img.setHAlign(AlignEnum.CENTER);
		img.setVAlign(AlignEnum.CENTER);
		lp.set(img.getComp());
	}

}
