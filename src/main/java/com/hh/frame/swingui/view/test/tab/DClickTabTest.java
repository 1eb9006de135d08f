/*
 * Demo that switches a table's double-click handling on and off. init creates the frame, a table
 * whose double-click handler shows the clicked row in an info dialog, and a search toolbar holding
 * a toggle button. main then adds four columns, fills them with generated rows and shows the
 * frame. The static fields are shared by init, main and the button's click handler, so init has to
 * run before main uses hTable.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.common.util.GenDataUtil;
import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.menu.head.DefHeaderPopMenu;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DClickTabTest {
    private static HFrame hFrame;
    private static HTable hTable;
    private static SearchToolBar toolBar = null;
    /**
     * Mirrors the toggle button's current label. The click handler reads it to choose between
     * enabling and disabling double-click, then updates it together with the button text.
     */
    private static String btnText = "允许双击";

    public static void main(String[] args) throws Exception {
        HHSwingUi.init();
        // Must come first, because the code below uses hTable and hFrame, which init creates.
        init();

        DataCol c1 = new DataCol("name", "姓名");
        DataCol c2 = new DataCol("age", "年龄");
        c2.setSortPopMenu(new AllTypeSortPopMenu());
        DataCol c3 = new DataCol("address", "地址");
        DataCol c5 = new DataCol("upd_time", "更新时间");

        hTable.addCols(c1, c2, c3, c5);
        hTable.add(genData());
        hTable.setHeadPopMenu(new DefHeaderPopMenu());
        HPanel panel = new HPanel();
        panel.setTitle("右键导出");
        LastPanel lastPanel = new LastPanel();
        lastPanel.setWithScroll(hTable.getComp());
        panel.setLastPanel(lastPanel);
        hFrame.setRootPanel(panel);
        hFrame.show();
    }

    private static void init() {
        hFrame = new HFrame(1024);
        hTable = new HTable() {
            @Override
            public void onDClick(HTabRowBean rowBean) {
                PopPaneUtil.info(rowBean.toString());
            }
        };
        toolBar = new SearchToolBar(hTable);

        HButton hbtn = new HButton("允许双击") {
            @Override
            public void onClick() {
                // While the label says allow (允许双击), a click enables double-click and switches the
                // label to forbid (禁止双击). The else branch does the reverse.
                if (btnText.equals("允许双击")) {
                    hTable.setDClick(true);
                    setText("禁止双击");
                    btnText = "禁止双击";
                }else{
                    hTable.setDClick(false);
                    setText("允许双击");
                    btnText = "允许双击";
                }
            }
        };
        toolBar.add(hbtn);
        hFrame.setToolBar(toolBar);

    }

    private static List<Map<String, String>> genData() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 15; i++) {
            Map<String, String> line = new HashMap<String, String>();
            // Fifteen rows. Even i get the name "null值" with null age and address. The odd
            // multiples of 3 (3 and 9) get empty strings. The remaining odd rows (1, 5, 7, 11 and
            // 13) get random values.
            if (i % 2 == 0) {
                line.put("name", "null值");
                line.put("age", null);
                line.put("address", null);
            } else if (i % 3 == 0) {
                line.put("name", "空值");
                line.put("age", "");
                line.put("address", "");
            } else {
                line.put("name", GenDataUtil.getName());
                line.put("age", RandomUtil.getInt(10, 99) + "");
                line.put("address", GenDataUtil.getAddress());
            }
            // Every row gets a random update time, whatever branch filled the other fields.
            line.put("upd_time", RandomUtil.getDate(2015, 2020) + " " + RandomUtil.getTime());
            data.add(line);
        }
        return data;
    }

}
