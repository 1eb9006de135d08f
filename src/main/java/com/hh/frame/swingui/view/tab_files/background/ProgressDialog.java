/*
 * Builds a progress window under the shared parent window. It shows the task name, a progress bar
 * with run-in-background and stop buttons, a current-info area and, when withCount is set, a
 * footer for counts and elapsed time. The two buttons and a confirmed window close call the
 * informRunningBack and informStop hooks, which do nothing here and are overridden by the owner,
 * as BgTask does. showTaskInfo writes one ProgressInfo into the footer, the bar and the info area.
 */
package com.hh.frame.swingui.view.tab_files.background;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.OtherUtil;
import com.hh.frame.file_client.fileProgress.ProgressInfo;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.ProgressBarInput;
import com.hh.frame.swingui.view.tab_files.common.HArea;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Font;

public class ProgressDialog {
    private final HDialog dialog;
    private final LabelInput footInput;
    private final ProgressBarInput barInput;
    private final HArea curInfoInput;

    public ProgressDialog(boolean withCount, final String taskName, String title) {
        this.dialog = new HDialog(TabFileUtil.getParentWindow(), 500) {

            // Closing the window asks for confirmation first. Declining keeps the window open and
            // the task running; confirming runs the default close and then informStop.
            @Override
            protected void closeEvent() {
                if (PopPaneUtil.confirm(window, String.format(TabFileUtil.getLang("stop_confirm"), ""))) {
                    super.closeEvent();
                    ProgressDialog.this.informStop();
                }
            }

        };

        if (TabFileUtil.getDialogIcon() != null) {
            dialog.setIconImage(TabFileUtil.getDialogIcon());
        }
        dialog.setWindowTitle(title);
        dialog.setSize(500, 180);

        HPanel panel = new HPanel();
        LastPanel lastPanel = new LastPanel();

        HPanel innerPanel = new HPanel();
        innerPanel.setTitle("");// 去掉横线

        footInput = new LabelInput();
        footInput.setAlign(AlignEnum.LEFT);

        LabelInput taskNameInput = new LabelInput();
        taskNameInput.setAlign(AlignEnum.LEFT);
        taskNameInput.setValue(taskName);

        innerPanel.add(taskNameInput);

        HBarPanel bar = new HBarPanel();

        barInput = new ProgressBarInput();
        // The bar runs from 0 to 100, so getProgress values are read on that scale.
        barInput.setMaximum(100);

        bar.setLastHComp(barInput);

        HButton button = new HButton(TabFileUtil.getLang("run_background")) {

            @Override
            protected void onClick() {
                informRunningBack();
            }
        };

        HButton stop = new HButton(TabFileUtil.getLang("stop_run")) {

            @Override
            protected void onClick() {
                informStop();
            }
        };

        bar.add(button);
        bar.add(stop);

        innerPanel.add(bar);

        LabelInput runningLabel = new LabelInput(TabFileUtil.getLang("running"));

        runningLabel.setAlign(AlignEnum.LEFT);
        innerPanel.add(runningLabel);

        curInfoInput = new HArea();
        innerPanel.add(curInfoInput);

        lastPanel.set(innerPanel.getComp());
        // Without withCount the footer is never attached, but showTaskInfo still writes to it.
        if (withCount) {
            lastPanel.setFoot(footInput.getComp());
        }

        panel.setLastPanel(lastPanel);

        dialog.setRootPanel(panel);
    }

    protected void informStop() {

    }

    protected void informRunningBack() {

    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isVisible();
        }
        return false;
    }

    public void show() {
        dialog.show();
    }

    /**
     * With detail, the footer shows the counting text while preparing, and otherwise total and
     * done counts, formatted sizes and whole seconds since the start. Without detail it shows only
     * the elapsed seconds. For example, a start time 12,345 ms ago gives 12, because the integer
     * division truncates.
     */
    public void showTaskInfo(ProgressInfo info) {
        footInput.getComp().setFont(new Font("宋体", Font.PLAIN, 12));
        if (info.isWithDetail()) {
            if (info.isPreparing()) {
                footInput.setValue(TabFileUtil.getLang("counting"));
            } else {
                footInput.setValue(String.format(TabFileUtil.getLang("info"), info.getTotalCount(),
                        OtherUtil.formatFileSize(info.getTotalSize()), info.getDoneCount(),
                        OtherUtil.formatFileSize(info.getDoneSize()),
                        ((System.currentTimeMillis() - info.getStartTime()) / 1000)));
            }
        } else {
            footInput.setValue(String.format("%s%ss", TabFileUtil.getLang("durationFoot"),
                    ((System.currentTimeMillis() - info.getStartTime()) / 1000)));
        }

        // While preparing, the bar only animates and the progress value is not applied.
        if (info.isPreparing()) {
            barInput.getComp().setIndeterminate(true);
        } else {
            barInput.setValue(info.getProgress());
            barInput.getComp().setIndeterminate(false);
        }
        this.curInfoInput.setValue(info.getInfo());
    }

    public void hide() {
        dialog.hide();
    }

    public void dispose() {
        dialog.dispose();
    }

}
