/*
 * Demo of the table's column sort menus. main builds five columns with five different sort setups:
 * default, alphabetic, numeric, sorting disabled and file size. It then loads 20 generated rows.
 * genData calls addLine once per row number, and addLine picks each column's value from that
 * number. Every column thus mixes nulls, empty or blank strings and awkward values that test its
 * sort rule.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;
import com.hh.frame.swingui.view.tab.menu.sort.FileSizePopMenu;
import com.hh.frame.swingui.view.tab.menu.sort.SortType;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TabSortTest {

    private static HFrame hFrame = null;

    private static HTable htab = null;

    /**
     * Row count for genData; addLine also compares row numbers against it.
     */
    private static final int totalLineNum = 20;

    public static void main(String[] args) {
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hFrame = new HFrame(1024);

        htab = new HTable();

        // 默认的列
        DataCol c0 = new DataCol("c0", "默认");

        // 纯字符的Col
        DataCol c1 = new DataCol("c1", "字符");
        // c1 and c2 use the same menu class, but each gets its own instance with a different
        // default sort type.
        AllTypeSortPopMenu alphaSortPopMenu = new AllTypeSortPopMenu();
        alphaSortPopMenu.setDefSortType(SortType.alpha);
        c1.setSortPopMenu(alphaSortPopMenu);

        // 纯数字类型Col
        DataCol c2 = new DataCol("c2", "数字");
        AllTypeSortPopMenu numberSortPopMenu = new AllTypeSortPopMenu();
        numberSortPopMenu.setDefSortType(SortType.number);
        c2.setSortPopMenu(numberSortPopMenu);

        // 不排序的Col
        DataCol c3 = new DataCol("c3", "不排序");

        DataCol c4 = new DataCol("c4", "文件大小排序");
        c4.setSortPopMenu(new FileSizePopMenu());

        // Sorting is turned off only for c3, which holds the row number as text.
        c3.disableSort();

        htab.addCols(c0, c1, c2, c3, c4);

        htab.load(genData(), 1);

        HPanel p = new HPanel();
        LastPanel lastPanel = new LastPanel();
        lastPanel.setWithScroll(htab.getComp());
        p.setLastPanel(lastPanel);

        hFrame.setRootPanel(p);
        hFrame.show();

    }

    private static List<Map<String, String>> genData() {
        List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
        for (int i = 0; i < totalLineNum; i++) {
            addLine(i, lines);
        }
        return lines;
    }

    private static void addLine(int lineNum, List<Map<String, String>> lines) {
        Map<String, String> line = new HashMap<String, String>();
        // Each pass overwrites c0, so only the last pass (i = lineNum - 1) counts. The value is
        // null when lineNum - 1 is a multiple of 3, otherwise a random 4-character string. For
        // example, row 4 ends with i = 3, which gives null. Row 0 never enters the loop and has no
        // c0 key at all.
        for (int i = 0; i < lineNum; i++) {
            line.put("c0", (i % 3 == 0 ? null : RandomUtil.getEngNumStr(4)));
        }
        // c1 by row: 0–2 null, 3–5 Chinese text, 6–7 "abc"+n, 8–9 "cde"+n, 10–11 a single space,
        // 13 "100a", 14 "70aa", 15 "aaaaa". Rows 12 and 16–19 fall through to the empty string.
        if (lineNum < 3) {
            line.put("c1", null);
        } else if (lineNum < 6) {
            line.put("c1", "中文" + lineNum);
        } else if (lineNum < 8) {
            line.put("c1", "abc" + lineNum);
        } else if (lineNum < 10) {
            line.put("c1", "cde" + lineNum);
        }else if (lineNum < 12) {
            line.put("c1", " ");
        } else if (lineNum == 13) {
            line.put("c1", "100a");
        } else if (lineNum == 14) {
            line.put("c1", "70aa");
        } else if (lineNum == 15) {
            line.put("c1", "aaaaa");
        } else {
            line.put("c1", "");
        }

        // c2 by row: 0 is "-1" and 1 is "-2.32". These are tested before lineNum < 3, so only row
        // 2 is null. Rows 3–5 get 100+n as a number (e.g. 103) and rows 6–7 get 70+n (76, 77).
        // Rows 8–11 get "100.23" with n appended as text (row 8 gives "100.238"), rows 12–14 get
        // "70.23"+n, and rows 15–19 are empty.
        if (lineNum == 0) {
            line.put("c2", "-1");
        } else if (lineNum == 1) {
            line.put("c2", "-2.32");
        } else if (lineNum < 3) {
            line.put("c2", null);
        } else if (lineNum < 6) {
            line.put("c2", 100 + lineNum + "");
        } else if (lineNum < 8) {
            line.put("c2", 70 + lineNum + "");
        } else if (lineNum < 12) {
            line.put("c2", "100.23" + lineNum + "");
        }else if (lineNum < 15) {
            line.put("c2", "70.23" + lineNum + "");
        } else {
            line.put("c2", "");
        }

        line.put("c3", lineNum + "");

        if (lineNum < totalLineNum) {
            // Even rows get a random size string, odd rows null.
            if (lineNum % 2 == 0) {
                line.put("c4", getSizeStr());
            } else {
                line.put("c4", null);
            }
        }

        lines.add(line);
    }

    static final Random RANDOM_NUMBER_GENERATOR = new Random();

    /**
     * Builds a size such as a random decimal, a space and a unit picked evenly from
     * TabFileUtil.SIZE_UNITS. These are the values for c4, the column with the file-size sort
     * menu.
     */
    private static String getSizeStr() {
        int randNumber = RANDOM_NUMBER_GENERATOR.nextInt(TabFileUtil.SIZE_UNITS.size());
        String unit = TabFileUtil.SIZE_UNITS.get(randNumber);
        return RandomUtil.getDecimal(5) + " " + unit;
    }
}
