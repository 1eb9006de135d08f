/*
 * Wraps a JSplitPane whose two sides are set from wrapped components, keeping the divider where it
 * was when a side is replaced. A split weight both sets the resize weight and is remembered as a
 * proportional divider location. Until the pane first paints, its doLayout override reapplies that
 * proportion whenever the pane has a non-zero size different from the one it was last applied at,
 * so early size changes keep the ratio. Setting a pixel location drops the remembered weight.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JSplitPane;

/**
 * 分割面板，默认左右分割
 */
public class HSplitPanel extends AbsHComp {
	private final JSplitPane split;
	/** 记下的分割比例，首次绘制前每次改变大小(如maximize)都在布局时重新应用 */
	private double pendingWeight = -1;
	/**
	 * Size at which pendingWeight was last applied, so repeated layouts at the same size don't
	 * reset a divider the layout already placed.
	 */
	private Dimension weightSize;
	/**
	 * Set by the first paint; from then on doLayout no longer reapplies pendingWeight.
	 */
	private boolean painted;

	public HSplitPanel() {
		this(true);
	}

	/**
	 * @param horizontal true左右分割，false上下分割
	 */
	public HSplitPanel(boolean horizontal) {
		split = new JSplitPane(horizontal ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT) {
			@Override
			public void doLayout() {
				// Applied only before the first paint, with a remembered weight, a real size and a
				// size not yet handled; e.g. weight 0.3 at width 1000 puts the divider near 300,
				// and a resize to 1600 before painting moves it near 480.
				if (!painted && pendingWeight >= 0 && getWidth() > 0 && getHeight() > 0 && !getSize().equals(weightSize)) {
					weightSize = getSize();
					setDividerLocation(pendingWeight);
				}
				super.doLayout();
			}

			@Override
			public void paint(Graphics g) {
				painted = true;
				super.paint(g);
			}
		};
		split.setOpaque(false);
		split.setBorder(null);
		comp = split;
	}

	@Override
	public JSplitPane getComp() {
		return split;
	}

	public void setPanelOne(AbsHComp c) {
		set(c, true);
	}

	public void setPanelTwo(AbsHComp c) {
		set(c, false);
	}

	public void setLastComp4One(LastPanel lp) {
		set(lp, true);
	}

	private void set(AbsHComp c, boolean one) {
		// Captured before the swap; a value of 0 or below, as before the first layout, is not
		// restored.
		int loc = split.getDividerLocation();
		// A null wrapper clears that side of the split.
		Component jc = c == null ? null : c.getComp();
		if (one) {
			split.setLeftComponent(jc);
		} else {
			split.setRightComponent(jc);
		}
		// 替换面板时保持分割条位置
		if (loc > 0) split.setDividerLocation(loc);
		AbsContainer.refresh(split);
	}

	/**
	 * 拉伸比例，同时作为初始分割比例
	 */
	public void setSplitWeight(double weight) {
		split.setResizeWeight(weight);
		// A proportional location needs a real size; before that only pendingWeight is kept for
		// doLayout to apply.
		if (split.getWidth() > 0 && split.getHeight() > 0) {
			split.setDividerLocation(weight);
		}
		pendingWeight = weight;
	}

	public void setDividerLocation(int px) {
		pendingWeight = -1;
		split.setDividerLocation(px);
	}

	public int getDividerSize() {
		return split.getDividerSize();
	}

	/** 首选高度 */
	public void setHeight(int height) {
		// Keeps the current preferred width and changes only the height.
		Dimension d = split.getPreferredSize();
		split.setPreferredSize(new Dimension(d.width, height));
		AbsContainer.refresh(split);
	}

	public int getHeightOne() {
		return height(split.getLeftComponent());
	}

	public int getHeightTwo() {
		return height(split.getRightComponent());
	}

	/**
	 * Actual laid-out height, 0 for an empty side or before layout.
	 */
	private static int height(Component c) {
		return c == null ? 0 : c.getHeight();
	}
}
