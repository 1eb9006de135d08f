/*
 * Demo of exporting table content through a right-click menu on the rows. main builds a
 * four-column table filled by genData, then installs ExpPopMenu as the row menu and a default
 * header menu. ExpPopMenu changes ExpTabBodyPopMenu in two places. Its reload item refills the
 * table with newly generated rows, and its listener factory returns TestActionListener, which
 * hooks into building the export file. genData is static so that both main and the menu can call
 * it.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.common.util.GenDataUtil;
import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.exp.AbsTabExp2File;
import com.hh.frame.swingui.view.tab.menu.body.ExpTabBodyPopMenu;
import com.hh.frame.swingui.view.tab.menu.head.DefHeaderPopMenu;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpTabTest {
    private static HFrame hFrame;
    private static HTable hTable;// 列表

    public static void main(String[] args) throws Exception {
        HHSwingUi.init();
        init();

        DataCol c1 = new DataCol("name", "姓名");
        DataCol c2 = new DataCol("age", "年龄");
        c2.setSortPopMenu(new AllTypeSortPopMenu());
        DataCol c3 = new DataCol("address", "地址");
        DataCol c5 = new DataCol("upd_time", "更新时间");

        hTable.addCols(c1, c2, c3, c5);
        hTable.add(genData());
        // ExpPopMenu reaches this table through its inherited tab field, both when reloading and
        // when building its listener.
        hTable.setRowPopMenu(new ExpPopMenu());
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
        hTable = new HTable();
    }

    /**
     * Even rows get the name "null值" with null fields, rows 3 and 9 get empty strings, and the
     * others get random values. Each call makes new random values, so a reload changes the data
     * shown.
     */
    private static List<Map<String, String>> genData() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 15; i++) {
            Map<String, String> line = new HashMap<String, String>();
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
            line.put("upd_time", RandomUtil.getDate(2015, 2020) + " " + RandomUtil.getTime());
            data.add(line);
        }
        return data;
    }

    static class ExpPopMenu extends ExpTabBodyPopMenu {

        /**
         * @see com.hh.frame.swingui.view.tab.menu.body.ExpTabBodyPopMenu#initReloadItem()
         */
        @Override
        protected void initReloadItem() {
            // Replaces the inherited reload item. Its action builds fresh rows with genData and
            // loads them into the menu's table.
            this.reloadItem = new HMenuItem("重新加载") {

                @Override
                public void onAction() {
                    ExpPopMenu.this.tab.load(ExpTabTest.genData(), 1);
                }
            };
        }

        @Override
        protected ActionListener initListener() {
            return new TestActionListener(this.tab);
        }

        protected static class TestActionListener extends ExpActionListener {
            
            public TestActionListener(HTable table){
                super(table);
            }

            /**
             * @see com.hh.frame.swingui.view.tab.menu.body.ExpTabBodyPopMenu.ExpActionListener#initTabExp2File(java.io.File)
             */
            @Override
            protected AbsTabExp2File initTabExp2File(File selectedFile) {
                // Returns the parent's exporter unchanged; this is the place to adjust the
                // exporter built for the chosen file.
                AbsTabExp2File tabExp2File = super.initTabExp2File(selectedFile);
                return tabExp2File;
            }

        }
    }
}
