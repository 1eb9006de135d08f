/*
 * Opens a frame whose root panel shows an info popup naming the ClickType of each click it
 * receives. The listener is created with every ClickType value, and its underlying MouseListener
 * is attached to the panel's Swing component.
 */
package com.hh.frame.swingui.view.test.atcion;

import com.hh.frame.swingui.view.action.ClickType;
import com.hh.frame.swingui.view.action.MouseKeyClickListener;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.MouseEvent;

public class MouseTest {
    public static void main(String[] args) {
        HFrame frame = new HFrame();
        HPanel p = new HPanel();
        MouseKeyClickListener mAction = new MouseKeyClickListener(ClickType.values()) {
            @Override
            public void onClick(ClickType t, MouseEvent e) {
                PopPaneUtil.info(t.name());
            }
        };
        p.getComp().addMouseListener(mAction.getMouseListener());
        frame.setRootPanel(p);
        frame.show();
    }

}
