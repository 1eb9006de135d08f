/*
 * Builds a demo window on the Swing event thread that places a text input beside an HCheckPopup.
 * The popup gets two maps sharing the keys "1" to "12": one holds display labels and the other
 * holds an initial boolean per key. Both maps are filled on the main thread before invokeLater, so
 * the Runnable only reads them.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.hmenu.HCheckPopup;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;

import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

public class TestHCheckPopup {
    public static void main(String[] args) {
        Map<String, String> mapLable = new HashMap<>();
        Map<String, Boolean> mapValue = new HashMap<>();
        for (int i = 1; i <= 12; i++) {
            mapLable.put(i + "", "字段" + i);
            // Even keys start true and odd keys start false. For example, key "4" maps to true and
            // key "7" maps to false.
            mapValue.put(i + "", (i % 2 == 0));
        }
        // The components are created inside invokeLater so that all Swing construction happens on
        // the event-dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                HDivLayout bodyLayout = new HDivLayout(GridSplitEnum.C10);

                HPanel panel = new HPanel(bodyLayout);
                HCheckPopup hcp = new HCheckPopup("点击", mapLable, mapValue);

                panel.add(new TextInput(), hcp);

                HFrame hFrame = new HFrame(800);

                hFrame.setRootPanel(panel);
                hFrame.setTitle("测试窗口");
                hFrame.setWindowTitle("选择");
                hFrame.show();
            }
        });
    }
}
