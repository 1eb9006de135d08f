/*
 * Builds the popup shown under the capture toolbar for picking a line size and a color. Two groups
 * of image buttons are made once in the constructor, and update lays out only the groups that the
 * hasSize and hasColor flags turn on, sizes the bar to fit and slides it toward a given x. In each
 * group one button is selected at a time, stored as its mouse-disable flag, and getCurrentSize and
 * getCurrentColor read that button's id. setGuideTop moves a small arrow image above or below the
 * bar to match where the owner places the menu.
 */
package com.hh.frame.swingui.view.capture;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.ctrl.HImgButton;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 属性选择菜单
 *
 */
class AttrSelMenu extends AbsHComp {

	/**
	 * 线条粗细选项
	 *
	 */
	public static enum SizeType{
		thin,medum,thick
	}
	
	private final HBarPanel barPanel;
	//指示符
	private final HImage guide;
	//是否有粗细选项
	private boolean hasSize;
	//是否有颜色选项
	private boolean hasColor;
	//指示符是否处在顶部
	private boolean isGuideTop;
	
	
	/**
	 * update adds these widths for each shown group, so the bar is 120 wide with sizes only and
	 * 370 with both; colorGroupWidth also sets the bar's starting width in the constructor.
	 */
	private static final int sizeGroupWidth = 120;
	private static final int colorGroupWidth = 250;
	private static final int barPanelHeight = 30;
	/**
	 * The bar sits this far below the top of the background image, and the guide arrow starts this
	 * far above the top, at y -5.
	 */
	private static final int barPanelY = 5;
	
	//粗细选项
	private final List<String[]> sizeList = new ArrayList<String[]>() {
		private static final long serialVersionUID = 1L;
		{
			// Each entry is an id, two icon names and a label for CaptureUtil.getButton; the id
			// must be a SizeType name because getCurrentSize turns it back with valueOf.
			add(new String[] {SizeType.thin.name(),"points2_16.png","points_16.png","细"});
			add(new String[] {SizeType.medum.name(),"pointm2_16.png","pointm_16.png","中"});
			add(new String[] {SizeType.thick.name(),"pointl2_16.png","pointl_16.png","粗"});
		}
	};
	//颜色选项
	private final List<String[]> colorList = new ArrayList<String[]>() {
		private static final long serialVersionUID = 1L;
		{
			// These ids are the ones getCurrentColor matches; an id it does not list gives black.
			add(new String[] {"red","color_red_16.png","color_red2_16.png","红色"});
			add(new String[] {"yellow","color_yellow_16.png","color_yellow2_16.png","黄色"});
			add(new String[] {"green","color_green_16.png","color_green2_16.png","绿色"});
			add(new String[] {"blue","color_blue_16.png","color_blue2_16.png","蓝色"});
			add(new String[] {"grey","color_grey_16.png","color_grey2_16.png","灰色"});
			add(new String[] {"white","color_white_16.png","color_white2_16.png","白色"});
		}
	};
	//粗细选项
	private final ImgButtonGroup sizeGroup;
	//颜色选项
	private final ImgButtonGroup colorGroup;
	
	protected AttrSelMenu() {
		HBarLayout layout = new HBarLayout();
		layout.setAlign(AlignEnum.LEFT);
		layout.setDefaultXGap(0);
		//补齐按钮组
		sizeGroup = getGroup(sizeList);
		colorGroup = getGroup(colorList);
		barPanel = new HBarPanel(layout);
		barPanel.setBorderColor(Color.lightGray);
		HImage image = new HImage(CaptureUtil.getImage("bg.png"));
		guide = new HImage(CaptureUtil.getImage("down_16.png"));
		image.add(0, -barPanelY, 16, 16, guide);
		isGuideTop = true;
		image.add(0, barPanelY, colorGroupWidth, barPanelHeight, barPanel);
		comp = image.getComp();
	}
	
	/**
	 * 获取当前选中大小选项
	 * @return
	 */
	public SizeType getCurrentSize() {
		// valueOf throws if the selected id is not a SizeType name; getGroup selects the first
		// button, so a selection exists from construction on.
		return SizeType.valueOf(sizeGroup.getSelected().getId());
	}
	
	/**
	 * 获取当前选中颜色
	 * @return
	 */
	public Color getCurrentColor() {
		// Matches the ids from colorList; grey maps to Color.gray.
		switch (colorGroup.getSelected().getId()) {
		case "red":
			return Color.red;
		case "yellow":
			return Color.yellow;
		case "green":
			return Color.green;
		case "grey":
			return Color.gray;
		case "blue":
			return Color.blue;
		case "white":
			return Color.white;
		default:
			return Color.black;
		}
	}
	/**
	 * 是否有大小选项
	 * @return
	 */
	public boolean isHasSize() {
		return hasSize;
	}
	/**
	 * 设置是否有大小选项
	 * @param hasSize
	 */
	public void setHasSize(boolean hasSize) {
		this.hasSize = hasSize;
	}
	/**
	 * 是否有颜色选项
	 * @return
	 */
	public boolean isHasColor() {
		return hasColor;
	}
	/**
	 * 设置是否有颜色选项
	 * @param hasColor
	 */
	public void setHasColor(boolean hasColor) {
		this.hasColor = hasColor;
	}
	/**
	 * 更新布局
	 * @param gx
	 */
	public void update(int gx) {
		// The bar is emptied and refilled on each call, so a group switched off since the last
		// call disappears.
		barPanel.removeAll();
		int width = 0;
		if(hasSize) {
			for(HImgButton imgButton : sizeGroup.getButtons()) {
				barPanel.add(imgButton);
			}
			width = width + sizeGroupWidth;
		}
		if(hasColor) {
			for(HImgButton imgButton : colorGroup.getButtons()) {
				barPanel.add(imgButton);
			}
			width = width + colorGroupWidth;
		}
		barPanel.getComp().setSize(width, barPanel.getComp().getHeight());
		//计算需要调整的X坐标，使其尽量显示在指定坐标附近
		int barPanelx = 0;
		// The bar is centred on gx only when it fits to the left of it: with both groups (370) and
		// gx 400 it starts at 215; with gx 300 it starts at 0, while the arrow still moves to gx.
		if(width < gx) {
			barPanelx = gx - width / 2;
		}
		barPanel.getComp().setLocation(barPanelx, barPanel.getComp().getY());
		guide.getComp().setLocation(gx, guide.getComp().getLocation().y);
	}
	/**
	 * 设置指针标志是否处在顶部，用于处理点击工具栏后弹出选项菜单
	 * @param isGuideUp
	 */
	public void setGuideTop(boolean isGuideUp) {
		this.isGuideTop = isGuideUp;
		// Top: down arrow 5 pixels above the bar; otherwise: up arrow at y 30, the bar height. The
		// x is kept either way.
		if(isGuideUp) {
			this.guide.setImg(CaptureUtil.getImage("down_16.png"));
			this.guide.getComp().setLocation(this.guide.getComp().getLocation().x, 0 - barPanelY);
		}else {
			this.guide.setImg(CaptureUtil.getImage("up_16.png"));
			this.guide.getComp().setLocation(this.guide.getComp().getLocation().x, barPanelHeight);
		}
	}
	/**
	 * 指针标志是否处在顶部
	 * @return
	 */
	public boolean isGuideTop() {
		return isGuideTop;
	}
	
	/**
	 * 获取按钮组
	 * @param list
	 * @return
	 */
	private ImgButtonGroup getGroup(List<String[]> list) {
		// Clicking a button makes it the only selected one in its group; the first entry starts
		// selected.
		ImgButtonGroup group = new ImgButtonGroup();
		for(String[] infos : list) {
			HImgButton button = CaptureUtil.getButton(infos[1],infos[2],infos[3]);
			button.setId(infos[0]);
			button.addActionListener(e -> {
				group.setSelect(button);
			});		
			group.add(button);
		}
		group.setSelect(group.getButtons().get(0));
		return group;
	}
	/**
	 * 按钮组
	 *
	 */
	class ImgButtonGroup {
		private final List<HImgButton> buttons = new ArrayList<HImgButton>();
		/**
		 * 添加按钮
		 * @param button
		 */
		public void add(HImgButton button) {
			this.buttons.add(button);
		}
		/**
		 * 获取按钮组成员
		 * @return
		 */
		public List<HImgButton> getButtons(){
			return buttons;
		}
		/**
		 * 获取当前被选中的按钮
		 * @return
		 */
		public HImgButton getSelected() {
			for(HImgButton bu : buttons) {
				// Selection is read back from the mouse-disable flag; null comes only if no button
				// has it set.
				if(bu.isMouseDisable()) {
					return bu;
				}
			}
			return null;
		}
		/**
		 * 设置当前选中的按钮
		 * @param button
		 */
		public void setSelect(HImgButton button) {
			// Every other button loses the flag and gets its exit icon, the chosen one gets the
			// flag and its entered icon; the last line sets the flag even on a button not in this
			// group.
			for(HImgButton bu : buttons) {
				if(!bu.equals(button)) {
					bu.setMouseDisable(false);
					bu.setIcon(bu.getMouseExitedIcon());
				}else {
					bu.setMouseDisable(true);
					bu.setIcon(bu.getMouseEnteredIcon());
				}
			}
			button.setMouseDisable(true);
		}
	}
}
