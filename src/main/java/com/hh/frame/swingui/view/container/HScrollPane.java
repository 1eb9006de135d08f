/*
 * Wraps one component in a JScrollPane whose view panel tracks the viewport width, so content
 * scrolls only vertically and is stretched to the viewport height when it is shorter. setPanel
 * swaps the single child into the view panel's center, clears the cached viewport size so the next
 * layout measures the new content, and refreshes both the view and this container. children()
 * reports that same child, or an empty list when none is set.
 */
package com.hh.frame.swingui.view.container;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * 滚动面板：内容跟随可见宽度，纵向滚动
 */
public class HScrollPane extends AbsContainer {
	/**
	 * The scroll pane's view; setPanel clears it before adding, so it holds at most one child in
	 * its BorderLayout center.
	 */
	private final ViewPanel view = new ViewPanel();
	private AbsHComp panel;

	public HScrollPane() {
		JScrollPane sp = new JScrollPane(view);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		// 16 pixels per arrow click or wheel notch, the same step ViewPanel reports as its unit
		// increment.
		sp.getVerticalScrollBar().setUnitIncrement(16);
		comp = sp;
	}

	/**
	 * 设置内容，替换之前的
	 */
	public void setPanel(AbsHComp p) {
		view.removeAll();
		// Cleared so getPreferredScrollableViewportSize measures the new content instead of
		// keeping the previous content's size.
		view.viewportSize = null;
		panel = p;
		if (p != null) view.add(p.getComp(), BorderLayout.CENTER);
		refresh(view);
		refresh();
	}

	@Override
	List<AbsHComp> children() {
		List<AbsHComp> l = new ArrayList<>();
		if (panel != null) l.add(panel);
		return l;
	}

	/** 宽度跟随视口，内容比视口矮时拉伸到视口高度 */
	private static class ViewPanel extends JPanel implements Scrollable {
		/** 首次布局时内容的首选大小；之后保持不变，内容变大时滚动 */
		private Dimension viewportSize;

		ViewPanel() {
			super(new BorderLayout());
			setOpaque(false);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			// Cached on the first call, so later growth of the content makes it scroll instead of
			// enlarging the viewport.
			if (viewportSize == null) viewportSize = getPreferredSize();
			return viewportSize;
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction) {
			return 16;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction) {
			// A page scroll moves the visible height minus one unit so a strip stays in view, e.g.
			// 300 px visible scrolls 284; it is never less than 16.
			return Math.max(r.height - 16, 16);
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			// Stretches to the viewport height only while the viewport is taller than the
			// content's preferred height; otherwise the content keeps its own height and scrolls.
			return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
		}
	}
}
