/*
 * Demo of changing a table's search toolbar at runtime. main builds a two-column table with ten
 * generated rows. It places a SearchToolBar for that table as the head of the last panel and adds
 * three buttons to the frame's toolbar. Each button finds built-in parts of the search bar by
 * their fixed id strings, then swaps, re-adds or inserts components.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabSearchBarTest {

    static HFrame frame = new HFrame();

    public static void main(String[] args) {
        // A failed UI init is only printed, and the demo goes on building the window.
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HTable htab = new HTable();
        // 设计列
        DataCol name = new DataCol("name", "名称");
        DataCol address = new DataCol("address", "地址");

        htab.addCols(name, address);

        // 生成数据
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // Rows are generated here but loaded only after the layout is put together, just before
        // the frame is shown.
        for (int i = 0; i < 10; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", "名称" + i);
            map.put("address", "地址" + i);
            data.add(map);
        }

        final SearchToolBar searchBar = new SearchToolBar(htab);

        final HBarPanel barPanel = new HBarPanel();
        HButton chLabel = new HButton("Icon标签") {

            @Override
            public void onClick() {
                // The cast expects a LabelInput under this id. It is then replaced in place by an
                // icon image.
                LabelInput labelInput = (LabelInput) searchBar.getHComp("TAB_SEARCH_LABEL_ID");
                HImage img = new HImage();
                img.setImg(ImageUtil.getImageIcon("adddata.png"));
                searchBar.replace(labelInput, img);
            }
        };

        HButton inputWidth = new HButton("增加宽度") {

            @Override
            public void onClick() {
                AbsHComp textInput = searchBar.getHComp("TAB_SEARCH_INPUT_ID");
                AbsHComp popUp = searchBar.getHComp("TAB_CHECK_POP_ID");
                // Both parts are removed and added back in the same order. The input, now given
                // width 400, stays in front of the popup.
                searchBar.remove(textInput);
                searchBar.remove(popUp);
                searchBar.add(textInput, 400);
                searchBar.add(popUp);
            }
        };

        HButton addComp = new HButton("插入元素") {

            @Override
            public void onClick() {
                AbsHComp popUp = searchBar.getHComp("TAB_CHECK_POP_ID");
                // The popup is taken out and added again after the new image, so the image lands
                // in front of it.
                searchBar.remove(popUp);
                HImage img = new HImage();
                img.setImg(ImageUtil.getImageIcon("add_server.png"));
                searchBar.add(img);
                searchBar.add(popUp);
            }
        };
        barPanel.add(chLabel, inputWidth, addComp);

        LastPanel lastPanel = new LastPanel();

        lastPanel.setHead(searchBar.getComp());
        lastPanel.setWithScroll(htab.getComp());
        HPanel panel = new HPanel();
        panel.setLastPanel(lastPanel);

        frame.setToolBar(barPanel);
        frame.setRootPanel(panel);
        htab.load(data, 1);

        frame.show();
    }
}
