/*
 * Button that opens a popup of checkboxes, one per key of mapLabel, each initialised from
 * mapValue. Ticking or clearing a box writes the new state back into mapValue and passes a copy of
 * the whole map to the overridable onAction. Each click builds a new JPopupMenu around the same
 * panel of checkboxes, so their state carries over between openings.
 */
package com.hh.frame.swingui.view.hmenu;

import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.CheckBoxInput;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 *
 * <pre>
 *          弹出显示是 用JPopup
 * </pre>
 */
public class HCheckPopup extends HButton {

    /**
     * This is the caller's own map, stored by reference, so checkbox changes show up in it
     * directly.
     */
    private Map<String, Boolean> mapValue;
    private Map<String, String> mapLabel;

    private HPanel hpanel;
    private JButton jbtn;

    private static int popWidth = 300;
    private static int popHeight = 310;

    /**
     *
     * @param btnLabel  btn文字
     * @param mapLabel  选项文字
     * @param mapValue  选项初始是否选中
     */
    public HCheckPopup(String btnLabel,
                       Map<String, String> mapLabel,
                       Map<String, Boolean> mapValue) {
        this.mapLabel = mapLabel;
        this.mapValue = mapValue;
        // The cast requires the comp created by HButton to be a JButton.
        jbtn = (JButton) this.comp;
        jbtn.setText(btnLabel);
        this.myinit();
    }

    protected void onAction(Map<String, Boolean> map) {
        System.out.println(map);
    }

    private void myinit() {
        jbtn.setFocusPainted(false);
        this.hpanel = new HPanel();

        for (final String id : this.mapLabel.keySet()) {
            final CheckBoxInput c = new CheckBoxInput(id, this.mapLabel.get(id));
            // An id missing from mapValue turns into the string "null" here.
            c.setValue(this.mapValue.get(id) + "");
            JCheckBox ckbox = c.getComp();
            ckbox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    HCheckPopup.this.mapValue.put(id, Boolean.valueOf(c.getValue()));

                    // Handing onAction a copy means that changes it makes to the map it receives
                    // do not reach mapValue.
                    Map<String, Boolean> mv = new HashMap<String, Boolean>();
                    for (String id :HCheckPopup.this.mapValue.keySet()) {
                        mv.put(id, HCheckPopup.this.mapValue.get(id));
                    }

                    onAction(mv);
                }
            });
            this.hpanel.add(c);
        }

        jbtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JPopupMenu pm = new JPopupMenu();
                // Up to 10 options are sized to fit, so 5 options give 5*29+10 = 155 pixels of
                // height; with more than 10, the height is fixed at 310 and the scroll pane
                // scrolls.
                if (HCheckPopup.this.mapLabel.size() > 10) {
                    pm.setPreferredSize(new Dimension(popWidth, popHeight));
                } else {
                    pm.setPreferredSize(new Dimension(popWidth, HCheckPopup.this.mapLabel.size() * 29 + 10));
                }
                // The same panel is re-added on every click, which moves it into the new scroll
                // pane.
                pm.add(new JScrollPane(HCheckPopup.this.hpanel.getComp()));
                // Opens just below the button, shifted right by a third of its width.
                pm.show(HCheckPopup.this.jbtn, jbtn.getWidth() / 3, jbtn.getHeight());
            }
        });
    }
}
