/*
 * Exercises the container wrappers without showing a window: each test builds a panel, adds
 * wrapped components, looks them up by id and checks the Swing tree or the bounds from a manual
 * layout pass. The layout helper stands in for a frame's validation, and index reads a child's
 * place among its parent's Swing children. Only the split-weight test shows a real frame, and the
 * tab test records its callbacks in a string log.
 */
package com.hh.frame.swingui.view.container;

import static org.junit.Assert.*;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The panel demos' add/remove/replace/hide/show by id, on laid-out panels */
public class PanelDemosTest {
	/**
	 * Sizes and lays out the component, then recurses into each Swing child with the bounds its
	 * parent just gave it; without a shown frame nothing else calls doLayout, so each level must
	 * be sized top-down.
	 */
	private static void layout(JComponent c, int w, int h) {
		c.setSize(w, h);
		c.doLayout();
		for (Component k : c.getComponents()) if (k instanceof JComponent) layout((JComponent) k, k.getWidth(), k.getHeight());
	}

	/**
	 * Position of the wrapped component among the parent's Swing children, or -1 when it is not
	 * one of them.
	 */
	private static int index(AbsHComp parent, AbsHComp c) {
		return Arrays.asList(parent.getComp().getComponents()).indexOf(c.getComp());
	}

	@Test
	public void flowPanelByIdAndUnknownId() {
		HFlowPanel flow = new HFlowPanel();
		HButton b0 = new HButton("b0"), b1 = new HButton("b1");
		b0.setId("b0");
		b1.setId("b1");
		flow.add(b0, b1);
		assertNull(flow.getHComp("nope"));
		flow.remove(flow.getHComp("b0"));
		assertEquals(Arrays.asList(b1), flow.getAllHComp());
		TextInput t = new TextInput("x", "v");
		flow.add(t);
		assertSame(t, flow.getHComp("x"));
		// Hiding keeps t among the wrapped components, so the count stays 2, and show returns it
		// at index 1.
		flow.hide(t);
		assertEquals(2, flow.getAllHComp().size());
		layout(flow.getComp(), 400, 100);
		assertFalse(t.getComp().isVisible());
		flow.show(t);
		assertTrue(t.getComp().isVisible());
		assertEquals(1, index(flow, t));
	}

	@Test
	public void gridPanelReplacesSlotsAndHides() {
		HGridPanel grid = new HGridPanel(new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C2));
		HButton a = new HButton("a"), b = new HButton("b"), c = new HButton("c");
		grid.setComp(1, a);
		grid.setComp(3, b);
		c.setId("id");
		grid.setComp(1, c);
		assertNull(a.getComp().getParent());
		assertSame(c, grid.getHComp("id"));
		// In the 1200-wide grid, c is expected at x 0 and b at x 400 with width 800; after c is
		// hidden b keeps x 400, so the hidden slot keeps its space.
		layout(grid.getComp(), 1200, 50);
		assertEquals(0, c.getComp().getX());
		assertEquals(400, b.getComp().getX());
		assertEquals(800, b.getComp().getWidth());
		grid.hide(c);
		layout(grid.getComp(), 1200, 50);
		assertEquals(400, b.getComp().getX());
	}

	@Test
	public void barPanelReadReplaceHideRemoveAdd() {
		HBarLayout l = new HBarLayout();
		l.setAlign(AlignEnum.LEFT);
		l.setDefaultXGap(0);
		HBarPanel bar = new HBarPanel(l);
		HPanel hp = new HPanel();
		hp.setId("comp");
		HButton tail = new HButton("t");
		bar.add(new TextInput("txt", "val"), 100);
		bar.add(hp, 50, 20, null);
		bar.add(tail);
		assertEquals("val", bar.getInputValue("txt"));
		TextInput neu = new TextInput("comp", "new");
		bar.replace(bar.getHComp("comp"), neu);
		assertEquals(1, index(bar, neu));
		layout(bar.getComp(), 600, 40);
		// The replacement takes over the old slot: index 1, width 50, x 120.
		assertEquals(120, neu.getComp().getX());
		assertEquals(50, neu.getComp().getWidth());
		bar.replace(neu, neu);
		assertEquals(1, index(bar, neu));
		bar.hide(neu);
		layout(bar.getComp(), 600, 40);
		// With the gap set to 0, tail moves to x 100, right after the 100-wide text input, so a
		// hidden bar item gives up its space.
		assertEquals(100, tail.getComp().getX());
		bar.remove(tail);
		bar.add(tail);
		assertEquals(2, index(bar, tail));
	}

	@Test
	public void barDefaultRightWithLastComp() {
		HBarPanel bar = new HBarPanel();
		HButton b = new HButton("b");
		TextInput last = new TextInput();
		bar.setLastHComp(last);
		bar.add(b, 100);
		layout(bar.getComp(), 500, 40);
		// b's x plus its width 100 plus 5 must equal the 500 width, so x is 395; the last
		// component is expected left of b and wider than 300.
		assertEquals(500, b.getComp().getX() + 100 + 5);
		assertTrue(last.getComp().getWidth() > 300);
		assertTrue(last.getComp().getX() < b.getComp().getX());
	}

	@Test
	public void panelNestedLookupNullCellAndLastPanel() {
		HPanel root = new HPanel(new HDivLayout(GridSplitEnum.C6));
		HPanel inner = new HPanel();
		inner.setId("same");
		TextInput area = new TextInput("same", "x");
		inner.add(area);
		TextInput right = new TextInput();
		root.add(null, right);
		root.add(inner);
		HScrollPane scroll = new HScrollPane();
		scroll.setPanel(root);
		// Lookup through the scroll pane yields the panel inner, not its same-id child area, which
		// is reached only from inner.
		assertSame(inner, scroll.getHComp("same"));
		assertSame(area, ((HPanel) scroll.getHComp("same")).getHComp("same"));
		assertEquals("x", inner.getInputValue("same"));
		assertNull(scroll.getInputValue("none"));
		LastPanel lp = new LastPanel(false);
		JTextArea body = new JTextArea();
		lp.set(body);
		root.setLastPanel(lp);
		layout(root.getComp(), 600, 400);
		assertEquals(300, right.getComp().getX());
		assertTrue(inner.getComp().getY() > right.getComp().getY());
		assertTrue(body.getHeight() > 300);
	}

	@Test
	public void tabsAddReplaceClose() {
		StringBuilder log = new StringBuilder();
		HTabPane tabs = new HTabPane() {
			public void onTabChange(String id) {
				log.append("change:" + id + ";");
			}

			protected void onClose(String id) {
				log.append("close:" + id + ";");
			}
		};
		tabs.addPanel("K0", "a", new HPanel());
		tabs.addPanel("K1", "b", new HPanel());
		HPanel p = new HPanel();
		tabs.setPanel("K0", "K0", p);
		assertSame(p.getComp(), tabs.getComp().getComponentAt(0));
		tabs.selectPanel("K1");
		tabs.closeTabPanel("K1");
		// Expected order: the first added tab fires a change, adding the second and replacing K0's
		// panel fire none, selecting fires one, and closing fires close then a change to K0.
		assertEquals("change:K0;change:K1;close:K1;change:K0;", log.toString());
	}

	@Test
	public void splitReplacesPane() {
		HSplitPanel sp = new HSplitPanel(false);
		HPanel a = new HPanel(), b = new HPanel();
		sp.setPanelOne(a);
		sp.setDividerLocation(100);
		sp.setPanelOne(b);
		assertSame(b.getComp(), sp.getComp().getTopComponent());
		assertEquals(100, sp.getComp().getDividerLocation());
	}

	@Test
	public void splitWeightHoldsWhenTheFrameGrowsBeforeItIsPainted() throws Exception {
		HFrame f = new HFrame(800);
		HSplitPanel sp = new HSplitPanel(false);
		sp.setPanelOne(new HPanel());
		sp.setPanelTwo(new HPanel());
		sp.setSplitWeight(0.3);
		f.setRootPanel(sp);
		SwingUtilities.invokeAndWait(() -> {
			f.show();
			f.maximize();
		});
		Thread.sleep(1000);
		JSplitPane j = sp.getComp();
		// The ratio divider/(height - divider size) must stay within 0.02 of 0.3; a height of 1010
		// with a size-10 divider allows locations 280 to 320.
		SwingUtilities.invokeAndWait(() -> assertEquals(0.3, j.getDividerLocation() / (double) (j.getHeight() - j.getDividerSize()), 0.02));
		f.dispose();
	}
}
