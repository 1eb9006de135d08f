/*
 * Installs the custom look, then opens a frame whose toolbar holds five TopImageBtn buttons. Each
 * button pairs a text label with an icon that ImageUtil loads from the images package.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.ctrl.TopImageBtn;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;

public class TestTopImageBtn {

    public static void main(String[] args) {
        try {
            // A failed look initialisation is only printed, so the frame still opens with whatever
            // look is then in effect.
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HFrame hFrame = new HFrame(800);
        HBarPanel toolBar = new HBarPanel();
        hFrame.setToolBar(toolBar);
        toolBar.add(new TopImageBtn("切换连接", ImageUtil.getImageIcon("columns.png")));
        toolBar.add(new TopImageBtn("查询器", ImageUtil.getImageIcon("dbtype.png")));
        toolBar.add(new TopImageBtn("SQL宝典", ImageUtil.getImageIcon("database.png")));
        toolBar.add(new TopImageBtn("GIS", ImageUtil.getImageIcon("cpu.png")));
        // dbtype.png is reused here, so one icon file can back several buttons.
        toolBar.add(new TopImageBtn("数据库监控", ImageUtil.getImageIcon("dbtype.png")));
        hFrame.setWindowTitle("带图片的toolbar测试");
        hFrame.show();
    }

}
