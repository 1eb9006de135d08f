/*
 * Turns raw mouse clicks into ClickType values and passes only the types chosen in the constructor
 * to onClick. The adapter from getMouseListener must be registered on a component. It classifies
 * each click with getType and filters it against the type set.
 */
package com.hh.frame.swingui.view.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * 识别鼠标点击类型(含Ctrl/Shift/Alt组合)，类型在监听范围内时调用onClick
 */
public abstract class MouseKeyClickListener {
	/**
	 * An empty EnumSet to start, so a listener built with no types never calls onClick.
	 */
	private final Set<ClickType> types = EnumSet.noneOf(ClickType.class);
	private final MouseListener listener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			ClickType t = getType(e);
			// Null means a button that has no ClickType, and the click is dropped.
			if (t != null && types.contains(t)) onClick(t, e);
		}
	};

	public MouseKeyClickListener(ClickType... types) {
		this.types.addAll(Arrays.asList(types));
	}

	public abstract void onClick(ClickType t, MouseEvent e);

	public MouseListener getMouseListener() {
		return listener;
	}

	static ClickType getType(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) return ClickType.RIGHT;
		if (SwingUtilities.isMiddleMouseButton(e)) return ClickType.MIDDLE;
		if (!SwingUtilities.isLeftMouseButton(e)) return null;
		// The order of checks sets precedence: right and middle clicks ignore modifiers, Ctrl
		// beats Shift, Shift beats Alt, and a modified left click is never reported as double. A
		// Ctrl double-click therefore yields CTRL_LEFT.
		if (e.isControlDown()) return ClickType.CTRL_LEFT;
		if (e.isShiftDown()) return ClickType.SHIFT_LEFT;
		if (e.isAltDown()) return ClickType.ALT_LEFT;
		// getClickCount counts quick successive clicks, so a triple click also yields LEFT_DOUBLE.
		// The first click of a double click arrives earlier as a separate LEFT.
		return e.getClickCount() >= 2 ? ClickType.LEFT_DOUBLE : ClickType.LEFT;
	}
}
