/*
 * Builds a demo window on the Swing event thread that stacks eight labelled rows of date/time
 * picker inputs. Each row is its own panel with an HDivLayout, and together the rows cover the
 * three PART modes, null versus given starting strings, and the editable flag. Only the fifth
 * picker is kept in a variable, so its two buttons can write the current time into it and show its
 * value in a dialog. Rows are added to the root panel in the order built, so panel6 sits above
 * panel4.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.DateTimePickerInput;
import com.hh.frame.swingui.view.input.DateTimePickerInput.PART;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;

import java.awt.EventQueue;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class DateTimePickerTest {

    public static void main(String args[]) {
        // Building every component inside invokeLater keeps all Swing construction on the event
        // dispatch thread.
        java.awt.EventQueue.invokeLater(() -> {
            HPanel panel = new HPanel();
            HPanel panel1 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel1.add(new LabelInput("当前日期时间，显示所有(双击修改)"));
            panel1.add(new DateTimePickerInput("datePicker1"));
            HPanel panel2 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel2.add(new LabelInput("当前日期时间，显示日期(双击修改)"));
            // Passes null instead of a starting string, and PART.DATE limits what the picker
            // displays to the date part.
            panel2.add(new DateTimePickerInput("datePicker2", null, PART.DATE));
            HPanel panel3 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel3.add(new LabelInput("当前时间，显示时间(双击修改)"));
            panel3.add(new DateTimePickerInput("datePicker3", null, PART.TIME));
            HPanel panel6 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel6.add(new LabelInput("指定时间，仅显示时间(双击修改)"));
            panel6.add(new DateTimePickerInput("datePicker4", "12:32:00", PART.TIME));
            // This layout gets two C4 arguments where the other rows get one, because this row
            // holds a third cell: the button panel added further down.
            HPanel panel4 = new HPanel(new HDivLayout(GridSplitEnum.C4,GridSplitEnum.C4));
            panel4.add(new LabelInput("指定日期时间，显示所有(双击修改)"));
            DateTimePickerInput dateTimePickerInput4 = new DateTimePickerInput("datePicker5", "2020-02-02 00:00:00", PART.ALL);
            panel4.add(dateTimePickerInput4);

            HButton setBtn = new HButton("修改为当前时间") {
                @Override
                protected void onClick() {
                    Date date = new Date();
                    // The pattern matches the "2020-02-02 00:00:00" form the picker was created
                    // with. For example, a click at 3:05:09 pm on 2 Feb 2020 writes "2020-02-02
                    // 15:05:09".
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateTimePickerInput4.setValue(sf.format(date));
                }
            };
            HButton getBtn = new HButton("获取组件时间") {
                @Override
                protected void onClick() {
                    // A null parent makes JOptionPane use its default frame rather than this
                    // window.
                    JOptionPane.showMessageDialog(null, dateTimePickerInput4.getValue(),
                            "获取的时间数据", JOptionPane.INFORMATION_MESSAGE);
                }
            };
            HPanel hPanel = new HPanel(new HDivLayout(GridSplitEnum.C6));
            hPanel.add(setBtn);
            hPanel.add(getBtn);
            panel4.add(hPanel);

            HPanel panel5 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel5.add(new LabelInput("指定日期时间，显示所有，不可编辑(单击修改)"));
            panel5.add(new DateTimePickerInput("datePicker6", "2020-02-02 00:00:00",
                    PART.ALL, false));
            HPanel panel7 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel7.add(new LabelInput("指定日期，仅显示日期，不可编辑(单击修改)"));
            panel7.add(new DateTimePickerInput("datePicker7", "2020-02-02", PART.DATE,false));
            HPanel panel8 = new HPanel(new HDivLayout(GridSplitEnum.C4));
            panel8.add(new LabelInput("指定时间，仅显示时间，不可编辑(单击修改)"));
            panel8.add(new DateTimePickerInput("datePicker8", "00:00:00", PART.TIME,false));
            // The order of these add calls sets the order of the rows in the window.
            panel.add(panel1);
            panel.add(panel2);
            panel.add(panel3);
            panel.add(panel6);
            panel.add(panel4);
            panel.add(panel5);
            panel.add(panel7);
            panel.add(panel8);

            HFrame hFrame = new HFrame(1024);
            hFrame.setRootPanel(panel);
            hFrame.setTitle("测试窗口");
            hFrame.setWindowTitle("测试弹出框");
            hFrame.show();
        });
    }
}
