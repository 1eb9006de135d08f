/*
 * Builds the replace-or-skip prompt for a file whose name already exists at the destination, and
 * returns the user's pick through a ConfirmResult. The constructor picks the message, then adds an
 * apply-to-all checkbox and two buttons. showDialog swaps in the caller's dialog and shows the
 * prepared panel. Each button stores the checkbox state and its option, then hides whichever
 * dialog showDialog last received.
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

class FileConfirm {
    private ConfirmResult result;
    private HPanel panel;

    /**
     * Replaced by the dialog passed to showDialog. The buttons hide whatever this field holds when
     * they are clicked.
     */
    private HDialog dialog = new HDialog();

    private CheckBoxInput input;

    public FileConfirm(String sourceName, int count) {

        HDivLayout layout = new HDivLayout(0, 15);
        layout.setTopHeight(15);
        layout.setLeftWidth(15);
        layout.setBottomHeight(15);
        panel = new HPanel(layout);
        String desc = "";
        // A count of 1 uses the single-file message with only the name. Any other count uses the
        // count message, which also gets the number; for example, count 3 formats the name and 3.
        if (count == 1) {
            desc = String.format(TabFileUtil.getLang("destFileContains"), sourceName);
        } else {
            desc = String.format(TabFileUtil.getLang("destFileContainsCount"), sourceName, count);
        }
        HArea tip = new HArea();
        tip.setValue(desc);
        input = new CheckBoxInput("op");
        input.setText(TabFileUtil.getLang("samefileOp"));
        panel.add(tip);
        panel.add(input);

        result = new ConfirmResult();
        HBarPanel hbar = new HBarPanel();
        hbar.add(new HButton(TabFileUtil.getLang("replace")) {

            @Override
            protected void onClick() {
                result.setAllTheSame(input.isChecked());
                result.setOption(ConfirmResult.Options.REPLACE);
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
        panel.add(hbar);

    }

    public void showDialog(HDialog dialog) {
        this.dialog = dialog;
        dialog.setRootPanel(panel);
        dialog.setWindowTitle(TabFileUtil.getLang("fileReplaceConfirm"));
        dialog.setSize(500, 180);
        dialog.show();
    }

    /**
     * Same object the buttons fill, so read it after the dialog has closed.
     */
    public ConfirmResult getResult() {
        return result;
    }
}
