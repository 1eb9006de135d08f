/*
 * Builds one frame of HBarPanel examples: right-, left- and center-aligned bars, a bar with
 * per-component vertical alignment, two bars using setLastHComp, a toolbar and a status bar.
 * Buttons on the left-aligned bar look components up by id with getHComp at click time to read,
 * replace, hide, show, remove or re-add them. Each id must therefore match the component the
 * handler expects. The frame sits in a static field so the center bar's buttons can swap its
 * toolbar after startup.
 */
package com.hh.frame.swingui.view.test.panel;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.TopImageBtn;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.RadioGroupInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.input.fc.DirChooserInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;

public class HBarPanelTest {
    private static HFrame hFrame = null;

    /**
     * Each id is shared between the component that carries it and the handlers that look it up.
     */
    private static final String TEXT_ID = "txtId";
    private static final String COMP_ID = "comp_id";
    private static final String ADD_RM_ID = "add_rm_id";

    public static void main(String[] args) {
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hFrame = new HFrame(800);

        HBarLayout barLayout = new HBarLayout();
        barLayout.setTopHeight(20);
        barLayout.setBottomHeight(10);
        // Right-aligned: its layout keeps the default alignment, while the next panel sets LEFT
        // explicitly.
        HBarPanel rightAlignPanel = new HBarPanel(barLayout);
        rightAlignPanel.setTitle("右对齐测试");

        rightAlignPanel.add(new TextInput(null, "top:20,bottom:10"));
        // This is the four-argument add form, passing null, 20 and null; the same form appears
        // again below.
        rightAlignPanel.add(new TextInput(null, "自动宽度和右边相距20"), null, 20, null);
        rightAlignPanel.add(new TextInput(), 100);
        rightAlignPanel.add(new TextInput(null, "和右边相距20"), null, 20, null);

        HBarLayout leftLayout = new HBarLayout();
        leftLayout.setAlign(AlignEnum.LEFT);
        HBarPanel leftAlignPanel = new HBarPanel(leftLayout);
        leftAlignPanel.setTitle("左对齐测试");

        leftAlignPanel.add(new TextInput(TEXT_ID, "和左边相距20"), null, 20, null);
        HButton vBtn = new HButton("取值") {
            @Override
            public void onClick() {
                // getHComp returns an AbsHComp, so the result is cast back to TextInput. The cast
                // holds only while TEXT_ID stays on the input added above.
                String v = ((TextInput) leftAlignPanel.getHComp(TEXT_ID)).getValue();
                PopPaneUtil.info("从Panel中根据Id取值为：" + v);
            }
        };

        final HPanel hp = new HPanel();
        hp.setId(COMP_ID);
        hp.setBorderColor(Color.blue);
        hp.add(new TextInput(null, "很可惜"));
        hp.add(new TextInput(null, "我会被换掉"));

        HButton cBtn = new HButton("换面板") {
            @Override
            public void onClick() {
                AbsHComp comp = leftAlignPanel.getHComp(COMP_ID);
                // The replacement reuses COMP_ID so that the "换回来" button can still find whatever
                // now holds that id.
                leftAlignPanel.replace(comp, new TextInput(COMP_ID, "我来替代"));
            }
        };
        HButton cbackBtn = new HButton("换回来") {
            @Override
            public void onClick() {
                AbsHComp comp = leftAlignPanel.getHComp(COMP_ID);
                // Puts the original hp back in place of the component currently holding COMP_ID.
                leftAlignPanel.replace(comp, hp);
            }
        };
        HButton hideBtn = new HButton("隐藏") {
            // Counts clicks: even counts hide the component and relabel the button, odd counts
            // show it again. The first click (c=0) hides and the second (c=1) shows.
            private int c = 0;

            @Override
            public void onClick() {
                AbsHComp comp = leftAlignPanel.getHComp(COMP_ID);
                if (c % 2 == 0) {
                    leftAlignPanel.hide(comp);
                    this.setText("显示");
                } else {
                    leftAlignPanel.show(comp);
                    this.setText("隐藏");
                }
                c++;
            }
        };

        HButton addRmBtn = new HButton("删除") {
            // Toggles like the hide button. At c=0 the "原始文本" input is removed; at c=1 a new input
            // "新增文本1" is appended with the same ADD_RM_ID. At c=2 that new input is removed, at
            // c=3 "新增文本3" is added, and so on.
            private int c = 0;

            @Override
            public void onClick() {
                AbsHComp comp = leftAlignPanel.getHComp(ADD_RM_ID);
                if (c % 2 == 0) {
                    leftAlignPanel.remove(comp);
                    this.setText("添加");
                } else {
                    leftAlignPanel.add(new TextInput(ADD_RM_ID, "新增文本" + c));
                    // Refreshes the panel after the new input is appended.
                    leftAlignPanel.updateUI();
                    this.setText("删除");
                }
                c++;
            }
        };

        leftAlignPanel.add(vBtn, 100);
        leftAlignPanel.add(hp);
        leftAlignPanel.add(cBtn);
        leftAlignPanel.add(cbackBtn);
        leftAlignPanel.add(hideBtn);
        leftAlignPanel.add(addRmBtn);
        leftAlignPanel.add(new TextInput(ADD_RM_ID, "原始文本"));

        HBarLayout center = new HBarLayout();
        center.setAlign(AlignEnum.CENTER);
        // Sets 20 as the default horizontal gap between this bar's components.
        center.setDefaultXGap(20);
        HBarPanel centerAlignPanel = new HBarPanel(center);
        centerAlignPanel.setTitle("中间齐测试");
        HButton btn1 = new HButton("左对齐工具栏") {
            @Override
            public void onClick() {
                // Builds a new left-aligned toolbar with an xGap of 50, installs it on the shared
                // frame, and calls show.
                HBarLayout l = new HBarLayout();
                l.setAlign(AlignEnum.LEFT);
                l.setxGap(50);
                HBarPanel toolBar = new HBarPanel(l);
                toolBar.add(new TopImageBtn("切换连接", ImageUtil.getImageIcon("columns.png")));
                toolBar.add(new TopImageBtn("查询器", ImageUtil.getImageIcon("dbtype.png")));
                hFrame.setToolBar(toolBar);
                hFrame.show();
            }
        };

        HButton btn2 = new HButton("右对齐工具栏") {
            @Override
            public void onClick() {
                // This toolbar keeps the default HBarLayout, the same default the right-aligned
                // panel at the top relies on.
                HBarPanel toolBar = new HBarPanel();
                toolBar.add(new TopImageBtn("SQL宝典", ImageUtil.getImageIcon("database.png")));
                toolBar.add(new TopImageBtn("GIS", ImageUtil.getImageIcon("cpu.png")));
                hFrame.setToolBar(toolBar);
                hFrame.show();
            }
        };

        centerAlignPanel.add(btn1);
        centerAlignPanel.add(btn2);
        centerAlignPanel.add(new TextInput(), 100);
        centerAlignPanel.add(new LabelInput("指定前面的文本框宽度为100"));

        HBarPanel toolBar = new HBarPanel();
        toolBar.add(new TopImageBtn("数据库监控", ImageUtil.getImageIcon("dbtype.png")));

        HBarPanel vAlignBar = new HBarPanel();

        // Only the first and third labels pass an explicit vertical alignment; the middle one is
        // added with the plain single-argument add.
        vAlignBar.add(new LabelInput("纵向对齐:top"), null, null, AlignEnum.TOP);
        vAlignBar.add(new LabelInput("纵向对齐:center"));
        vAlignBar.add(new LabelInput("纵向对齐:bottom"), null, null, AlignEnum.BOTTOM);
        HPanel p=new HPanel(new HDivLayout(GridSplitEnum.C6));
        // radio is built with p, a panel using a six-column HDivLayout, and is added with width
        // argument 180. radio1 is built without a panel and added without a width.
        RadioGroupInput radio=new RadioGroupInput("",p);
        radio.add("男","男");
        radio.add("女","女");
        RadioGroupInput radio1=new RadioGroupInput("");
        radio1.add("男","男");
        radio1.add("女","女");
        vAlignBar.add(radio,180);
        vAlignBar.add(radio1);

        vAlignBar.add(new LabelInput("纵向对齐测试"));
        vAlignBar.setBorderColor(Color.GREEN);

        HBarPanel rigthCompBar =new HBarPanel();

        HButton b1=new HButton("按钮1");
        HButton b2=new HButton("按钮2");

        // Both buttons go in through one add call, while rightText is placed separately through
        // setLastHComp.
        rigthCompBar.add(b1,b2);
        TextInput rightText =new TextInput();
        rightText.setValue("右对齐");
        rigthCompBar.setLastHComp(rightText);

        rigthCompBar.setTitle("LastHComp右对齐测试");

        HBarLayout leftBarLayout = new HBarLayout();
        leftBarLayout.setAlign(AlignEnum.LEFT);
        HBarPanel leftCompBar =new HBarPanel(leftBarLayout);
        DirChooserInput dirInput = new DirChooserInput();
        dirInput.setDialogTitle("选择目录");
        LabelInput label =new LabelInput("地址：");
        leftCompBar.add(label);
        // Same setLastHComp pattern as above, but on a bar whose layout aligns LEFT.
        leftCompBar.setLastHComp(dirInput);
        leftCompBar.setTitle("LastHComp左对齐测试");

        HBarPanel statusBar = new HBarPanel();
        statusBar.add(new LabelInput("状态栏"));
        statusBar.setBorderColor(Color.DARK_GRAY);

        hFrame.setStatusBar(statusBar);

        // This is the toolbar shown at startup; btn1 and btn2 later replace it.
        hFrame.setToolBar(toolBar);
        // Casts because getRootPanel does not return the HPanel type; the add calls below rely on
        // the root panel being an HPanel.
        HPanel rootPanel = (HPanel) hFrame.getRootPanel();
        rootPanel.add(rightAlignPanel);
        rootPanel.add(leftAlignPanel);
        rootPanel.add(centerAlignPanel);
        rootPanel.add(vAlignBar);
        rootPanel.add(rigthCompBar);
        rootPanel.add(leftCompBar);

        hFrame.setWindowTitle("BarPanel测试");
        hFrame.show();

    }
}
