/*
 * Builds a demo window with a padded six-column div panel, a panel holding nested sub-panels, and
 * a stretching LastPanel with a header bar, a status footer and swappable text areas.
 * getBorderPanel writes its padding and gap settings into the layout it is given before building
 * the panel, so both the outer border panel and the nested sub2 get the same spacing. The change
 * button's handler alternates the LastPanel's content between two prebuilt text areas.
 */
package com.hh.frame.swingui.view.test.panel;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;

//JPanel
public class HPanelTest {
    // 测试用Main
    public static void main(String[] args) {
        try {
            HHSwingUi.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 创建界面
        HFrame hFrame = new HFrame(800,HFrame.fromW2H(800)+200);
        HDivLayout divLayout = new HDivLayout(GridSplitEnum.C6);
        hFrame.setWindowTitle("HPanel的相关测试");
        // getBorderPanel changes divLayout itself before using it.
        HPanel borderPanel = getBorderPanel(divLayout);
        // 嵌套测试
        HDivLayout embedLayout = new HDivLayout(GridSplitEnum.C6);
        embedLayout.setxGap(20);
        HPanel embedPanel = new HPanel(embedLayout);
        embedPanel.setTitle("嵌套面板");
        // 第一个是普通元素,中间对齐
        LabelInput label = new LabelInput("普通元素,居中对齐");
        label.setAlign(AlignEnum.CENTER);
        embedPanel.add(label);
        // 嵌套的面板
        HPanel sub1 = new HPanel(new HDivLayout(GridSplitEnum.C3));
        // A null first argument leaves the left slot empty, as the label text says.
        sub1.add(null, new LabelInput("我是子面板的右边元素，左边元素为null"));
        sub1.setBorderColor(Color.BLUE);
        embedPanel.add(sub1);
        // sub2 starts from a default HDivLayout, so only the spacing set in getBorderPanel differs
        // from the default.
        HPanel sub2 = getBorderPanel(new HDivLayout());
        sub2.setBorderColor(Color.RED);
        embedPanel.add(sub2);

        // 测试LastPanel
        LastPanel lastPanel = new LastPanel();

        // 头部是Bar
        HBarPanel header = new HBarPanel();
        header.add(new LabelInput("查找:"));
        header.add(new TextInput(), 100, 50, null);
        // LastPanel takes the underlying component from getComp rather than the wrapper.
        lastPanel.setHead(header.getComp());

        // 底部使用状态栏
        lastPanel.setFoot(new LabelInput("状态栏").getComp());

        // 替换两个文本框测试替换
        TextAreaInput area1 = new TextAreaInput();
        area1.setValue("LastPanel---------1");
        TextAreaInput area2 = new TextAreaInput();
        area2.setValue("LastPanel---------2");

        // 初始化最下面的lastPanel
        final TextAreaInput area = new TextAreaInput();
        area.setValue("初始化LastPanel,点击'更换LastPanel'按钮可以换成其他的的文本组件");
        // 增加测试替换功能
        HButton changeBtn = new HButton("更换LastPanel") {
            private int count = 0;

            @Override
            public void onClick() {
                // Even counts show area1 and odd counts show area2, so the first click shows area1
                // and the initial area never comes back.
                if (count % 2 == 0) {
                    lastPanel.set(area1.getComp());
                } else {
                    lastPanel.set(area2.getComp());
                }
                count++;
            }
        };
        header.add(changeBtn);

        lastPanel.setTitle("自动拉伸面板");
        // This is the initial content, shown until the change button is clicked.
        lastPanel.set(area.getComp());

        // 排版
        HPanel rootPanel = (HPanel) hFrame.getRootPanel();
        // The stretching panel is attached with setLastPanel rather than add, apart from the two
        // panels added below.
        rootPanel.setLastPanel(lastPanel);
        rootPanel.add(borderPanel);
        rootPanel.add(embedPanel);
        // 显示界面
        hFrame.show();
    }

    /**
     * 创建一个测试内边距和间隔的面板.
     *
     * @param divLayout 面板使用的布局
     * @return 面板
     */
    private static HPanel getBorderPanel(HDivLayout divLayout) {
        // 间隔
        divLayout.setTopHeight(10);
        divLayout.setBottomHeight(20);
        divLayout.setLeftWidth(100);
        divLayout.setRightWidth(50);
        divLayout.setxGap(30);
        divLayout.setyGap(15);
        // The panel is built after all spacing is set; the six labels repeat the values set above.
        HPanel p = new HPanel(divLayout);
        p.add(new TextInput(null, "内上边距10"));
        p.add(new TextInput(null, "内下边距20"));
        p.add(new TextInput(null, "内左边距100"));
        p.add(new TextInput(null, "内右边距50"));
        p.add(new TextInput(null, "横向间隔30"));
        p.add(new TextInput(null, "纵向间隔15"));
        return p;
    }

}
