/*
 * Base for single-row LayoutManager2 layouts that keep a constraint of type T for each component
 * in a map, which subclasses read when sizing and placing. The minimum width is 0 and the minimum
 * height is the preferred height. The maximum size is unbounded, and the alignment is 0 on both
 * axes.
 */
package com.hh.frame.swingui.view.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * 按组件记下T类型约束的单行布局的共用部分：最小宽度为0，最大尺寸不限
 */
public abstract class AbsConstraintLayout<T> implements LayoutManager2 {
	/**
	 * The Class token lets addLayoutComponent check and cast constraints at runtime despite
	 * generic erasure.
	 */
	private final Class<T> type;
	protected final Map<Component, T> items = new HashMap<>();

	protected AbsConstraintLayout(Class<T> type) {
		this.type = type;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// A null constraint or one of another type is ignored; the component then has no entry,
		// and subclasses use their defaults for it.
		if (type.isInstance(constraints)) {
			items.put(comp, type.cast(constraints));
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		// Removes the entry so the map no longer holds the removed component.
		items.remove(comp);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// Zero width lets the parent shrink the row freely, while the height still comes from the
		// subclass's preferred size.
		return new Dimension(0, preferredLayoutSize(parent).height);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
