/*
 * Builds the confirmation panel shown when a destination directory already holds an entry with the
 * source's name, and records the user's choice in a ConfirmResult. The constructor lays out the
 * message, an apply-to-all checkbox and the merge, skip and cancel buttons. showDialog then
 * attaches that panel to a dialog the caller supplies and shows it. Each button writes the
 * checkbox state and its own option into the one result object and hides the dialog, so getResult
 * reflects the last click once the dialog has closed.
 */
package com.hh.frame.swingui.view.tab_files.fileConfirm;

import com.hh.frame.file_client.fileProgress.ConfirmResult;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.CheckBoxInput;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.tab_files.common.HArea;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

class DirConfirm {
    private ConfirmResult result;
    private CheckBoxInput input;

    /**
     * Null until showDialog runs. The button handlers read it when clicked, so showDialog must be
     * called before any button can hide the dialog.
     */
    private HDialog dialog;

    private HPanel panel;

    public DirConfirm(String sourceName, int count) {
        HDivLayout layout = new HDivLayout();
        layout.setTopHeight(15);
        layout.setLeftWidth(15);
        layout.setBottomHeight(15);
        panel = new HPanel(layout);

        String desc = String.format(TabFileUtil.getLang("destDirContains"), sourceName);
        result = new ConfirmResult();
        input = new CheckBoxInput("op");
        input.setText(TabFileUtil.getLang("sameDirOp"));
        HArea tip = new HArea();
        tip.setValue(desc);
        panel.add(tip);
        panel.add(input);

        HBarPanel hbar = new HBarPanel();
        hbar.add(new HButton(TabFileUtil.getLang("merge")) {

            // Merging is recorded as OVERRIDE. The checkbox state becomes allTheSame, so the
            // choice can be reused for later conflicts.
            @Override
            protected void onClick() {
                result.setAllTheSame(input.isChecked());
                result.setOption(ConfirmResult.Options.OVERRIDE);
                dialog.hide();
            }

        });
        hbar.add(new HButton(TabFileUtil.getLang("skip")) {
            @Override
            protected void onClick() {
                result.setAllTheSame(input.isChecked());
                result.setOption(ConfirmResult.Options.SKIP);
                dialog.hide();
            }
        });
        hbar.add(new HButton(TabFileUtil.getLang("cancel")) {
            @Override
            protected void onClick() {
                result.setAllTheSame(input.isChecked());
                result.setOption(ConfirmResult.Options.CANCEL);
                dialog.hide();
            }

        });

        panel.add(hbar);
    }

    public void showDialog(HDialog dialog) {
        this.dialog = dialog;
        dialog.setRootPanel(panel);
        dialog.setWindowTitle(TabFileUtil.getLang("dirReplaceConfirm"));
        dialog.setSize(500, 180);
        dialog.show();
    }

    /**
     * Returns the same instance the buttons update. If the dialog closes without a click, no
     * option is set on it here.
     */
    public ConfirmResult getResult() {
        return result;
    }
}
