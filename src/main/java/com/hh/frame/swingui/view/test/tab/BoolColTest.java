/*
 * Demo window for the boolean column. A toolbar has three buttons, and each builds a new
 * one-column table with a different BoolCol setup and puts it into the frame's last panel. The
 * setups are plain, true/false icons, and null enabled with icons and tooltips. All three share
 * one data generator, so the same values can be compared across the modes.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.bool.BoolCol;
import com.hh.frame.swingui.view.test.images.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoolColTest {

    static HFrame frame = new HFrame();

    public static void main(String[] args) {
        HPanel p = new HPanel();

        LastPanel l = new LastPanel();
        HBarPanel toolBar = new HBarPanel();
        HButton btn1 = new HButton("无Null值模式") {

            @Override
            public void onClick() {
                HTable tab = getSimpleTab();
                // A new table is built on every click and replaces what the last panel showed
                // before, so switching modes throws away the previous table.
                l.setWithScroll(tab.getComp());
            }

        };
        HButton btn2 = new HButton("Icon模式") {

            @Override
            public void onClick() {
                HTable tab = getIconTab();
                l.setWithScroll(tab.getComp());
            }

        };
        HButton btn3 = new HButton("Null值Icon模式") {

            @Override
            public void onClick() {
                HTable tab = getNullTab();
                l.setWithScroll(tab.getComp());
            }

        };
        toolBar.add(btn1, btn2, btn3);
        p.setLastPanel(l);
        frame.setToolBar(toolBar);
        frame.setRootPanel(p);
        frame.show();
    }

    private static HTable getSimpleTab() {
        HTable tab = new HTable();
        BoolCol boolCol = new BoolCol("sex", "性别");
        genDataLoad(tab, boolCol);
        return tab;
    }

    private static HTable getIconTab() {
        HTable tab = new HTable();
        BoolCol boolCol = new BoolCol("sex", "性别");
        boolCol.setTrueRenderIcon(ImageUtil.getImageIcon("cpu.png"));
        boolCol.setFalseRenderIcon(ImageUtil.getImageIcon("close.png"));
        genDataLoad(tab, boolCol);
        return tab;
    }

    private static HTable getNullTab() {
        HTable tab = new HTable();
        BoolCol boolCol = new BoolCol("sex", "性别");
        // Only this setup turns null support on; the other two leave it at BoolCol's default.
        boolCol.setEnableNull(true);
        boolCol.setTrueRenderIcon(ImageUtil.getImageIcon("cpu.png"));
        boolCol.setTrueTip("男的");
        boolCol.setFalseRenderIcon(ImageUtil.getImageIcon("close.png"));
        boolCol.setFalseTip("女的");
        genDataLoad(tab, boolCol);
        return tab;
    }

    private static void genDataLoad(HTable tab, BoolCol boolCol) {
        tab.addCols(boolCol);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // Ten rows whose "sex" value cycles by i % 4: 0 gives null, 1 gives "true", 2 gives
        // "false" and 3 gives the non-boolean "sssss". So rows 0, 4 and 8 are null, and rows 3 and
        // 7 hold the invalid text. Each mode therefore has to render values that are neither true
        // nor false.
        for (int i = 0; i < 10; i++) {
            Map<String, String> line = new HashMap<String, String>();
            if (i % 4 == 1) {
                line.put("sex", "true");
            } else if (i % 4 == 2) {
                line.put("sex", "false");
            } else if (i % 4 == 3) {
                line.put("sex", "sssss");
            } else {
                line.put("sex", null);
            }
            data.add(line);
        }
        tab.load(data, 1);
    }

}
