/*
 * Floating toolbar window for screen capture, owned by a ScreenCapture window: a row of image
 * buttons built from toolList sits in the centre, and an AttrSelMenu for color and size sits below
 * or above it, hidden at first. Action tools call back into the capture window, while drawing
 * tools open or close the attribute menu and record which tool is active. matchLocate places the
 * window at a point and picks the menu's side from the room left on screen, and showOrhide shifts
 * the window when the menu is above so the bar stays put.
 */
package com.hh.frame.swingui.view.capture;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.ctrl.HImgButton;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class CaptureMenu extends JWindow {
	private static final long serialVersionUID = 1L;
	private final ScreenCapture win; // 关联界面显示绘图选择界面
	protected AttrSelMenu selComp;// 属性选择控件
	private HBarPanel barPanel;// 按钮区容器
	/**
	 * Tool whose attribute menu is open; set to null whenever the menu is hidden.
	 */
	private ToolName curName;// 当前工具

	/**
	 * 工具菜单名称枚举
	 * 
	 *
	 */
	public static enum ToolName {
		circle, rect, narrow, pencil, mask, quit, ok, cancel, save
	}

	/**
	 * 工具菜单名称ID
	 */
	private final List<String[]> toolList = new ArrayList<String[]>() {
		private static final long serialVersionUID = 1L;
		{
			// The first field must be a ToolName name because the click handler calls valueOf on
			// it; the list order is the order buttons are added to the right-aligned bar.
			add(new String[] { ToolName.circle.name(), "circle_16.png", "circle2_16.png", "圆形" });
			add(new String[] { ToolName.rect.name(), "rect_16.png", "rect2_16.png", "矩形" });
			add(new String[] { ToolName.narrow.name(), "narrow_16.png", "narrow2_16.png", "箭头" });
			add(new String[] { ToolName.pencil.name(), "pencil_16.png", "pencil2_16.png", "画笔" });
			add(new String[] { ToolName.mask.name(), "mask_16.png", "mask2_16.png", "马赛克" });
			add(new String[] { ToolName.cancel.name(), "cancel_16.png", "cancel2_16.png", "撤销" });
			add(new String[] { ToolName.save.name(), "save_16.png", "save2_16.png", "保存" });
			add(new String[] { ToolName.quit.name(), "quit_16.png", "quit2_16.png", "退出" });
			add(new String[] { ToolName.ok.name(), "ok_16.png", "ok2_16.png", "确定" });
		}
	};// 工具按钮内容

	private static final int barHeight = 30;
	private static final int barWidth = 400;

	CaptureMenu(ScreenCapture win) {
		super(win);
		// A zero-alpha background makes the window transparent where no child paints.
		setBackground(new Color(0, 0, 0, 0));
		this.win = win;
		init();
		pack();
	}

	/**
	 * 根据按钮初始化框架控件
	 */
	private void init() {
		setLayout(new BorderLayout());
		// 初始化容器
		HBarLayout layout = new HBarLayout();
		layout.setAlign(AlignEnum.RIGHT);
		layout.setDefaultXGap(10);
		barPanel = new HBarPanel(layout);
		barPanel.setBorderColor(Color.lightGray);
		initToolButtons();
		// 选择类型的控件
		selComp = new AttrSelMenu();
		selComp.getComp().setVisible(false);
		HImage image = new HImage();
		image.setImg(CaptureUtil.getImage("bg2.png"));
		image.add(0, 0, barWidth,barHeight, barPanel);
		getContentPane().add(image.getComp(), BorderLayout.CENTER);
		getContentPane().add(selComp.getComp(), BorderLayout.SOUTH);
		setAlwaysOnTop(true);
	}

	/**
	 * 初始化按钮区
	 */
	private void initToolButtons() {
		for (String[] infos : toolList) {
			HImgButton button = CaptureUtil.getButton(infos[1], infos[2], infos[3]);
			button.addActionListener(e -> {
				ToolName name = ToolName.valueOf(infos[0]);
				// 计算选择子控件的位置坐标
				int x = SwingUtilities.convertPoint(button.getComp(), 0, 0, this).x + 10;
				switch (name) {
				case quit:
					win.stopCapture();// 结束截屏
					break;
				case ok:
					win.complete();// 完成截屏
					break;
				case save:
					win.save();// 完成并保存截屏
					break;
				case narrow:
				case rect:
				case circle:
				case pencil:
					// 显示颜色和粗细菜单
					selComp.setHasColor(true);
					selComp.setHasSize(true);
					selComp.update(x);
					showOrhide(name);
					// pack resizes the window to fit the menu now shown or hidden.
					pack();
					break;
				case mask:
					// 显示粗细菜单
					selComp.setHasColor(false);
					selComp.setHasSize(true);
					selComp.update(x);
					showOrhide(name);
					pack();
					break;
				case cancel:
					win.undo();// 撤销
					break;
				default:
				}
			});
			barPanel.add(button);
		}
	}

	/**
	 * 获取当前工具名称
	 * 
	 * @return
	 */
	public ToolName getCurName() {
		return curName;
	}

	/**
	 * 显示或隐藏子菜单
	 * 
	 * @param name
	 */
	private void showOrhide(ToolName name) {
		// 计算显示或隐藏子菜单
		boolean visible = curName != name || !selComp.getComp().isVisible();
		if (!selComp.isGuideTop()) {
			if (selComp.getComp().isVisible()) {
				if (!visible) {
					// With the menu above the bar, hiding it shrinks the window from the top, so
					// the window moves down by the menu height to keep the bar in place; showing
					// it moves the window up by the same amount.
					setLocation(getX(), getY() + selComp.getHeight());
				}

			} else {
				if (visible) {
					setLocation(getX(), getY() - selComp.getHeight());
				}
			}
		}
		// This repeats the test from above before visibility changes, so it gives the same value
		// as visible.
		selComp.getComp().setVisible(curName != name || !selComp.getComp().isVisible());
		// 设置当前工具
		this.curName = selComp.getComp().isVisible() ? name : null;
	}

	/**
	 * 获取工具栏高度
	 * 
	 * @return
	 */
	public int getBarHeight() {
		return barHeight;
	}

	/**
	 * 以指定点定位工具栏
	 * 
	 * @param p
	 */
	public void matchLocate(Point p) {
		setLocation(p);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int selH = selComp.getHeight();
		// Menu goes below when the screen space under the bar exceeds its height: screen 1080, bar
		// at y 1000, menu 40 gives 1080-1000-30 = 50, so below; at y 1020 only 30 is left, so
		// above.
		if (d.height - p.y - barHeight > selH) {
			this.getContentPane().remove(selComp.getComp());
			this.getContentPane().add(selComp.getComp(), BorderLayout.SOUTH);
			selComp.setGuideTop(true);
		} else {
			this.getContentPane().remove(selComp.getComp());
			this.getContentPane().add(selComp.getComp(), BorderLayout.NORTH);
			selComp.setGuideTop(false);
			if (selComp.getComp().isVisible()) {
				// With the menu already shown above, the window starts selH higher so the bar
				// still lands at p.
				setLocation(p.x, p.y - selH);
			}
		}
	}

	public static void main(String[] args) {
		try {
			HHSwingUi.init();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Demo capture window with no owner whose finish, save and quit each end the program.
		ScreenCapture sv = new ScreenCapture(null) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void complete() {
				System.exit(0);
			}

			@Override
			protected void save() {
				System.exit(0);
			}

			@Override
			protected void stopCapture() {
				System.exit(0);
			}
		};
		CaptureMenu menu = new CaptureMenu(sv);
		menu.setLocationRelativeTo(null);
		menu.setVisible(true);
	}
}
