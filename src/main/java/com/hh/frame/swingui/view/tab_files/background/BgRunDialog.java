/*
 * Lists the tasks held by BgRunMgr in a table with name, progress and status columns and an op
 * column holding a stop button and a log button. refresh prunes finished tasks from BgRunMgr,
 * reloads every row and rebuilds the row-to-task map that both buttons and refreshData depend on.
 * refreshData updates one row's progress in place, and reloads the whole table for a task that has
 * finished. The inner LogDialog shows one task's log text in a child dialog of this one. show sets
 * the icon, attaches the panel and refreshes before the dialog appears.
 */
package com.hh.frame.swingui.view.tab_files.background;

import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HWindow;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.col.bar.BarCol;
import com.hh.frame.swingui.view.tab.col.bar.ColButton;
import com.hh.frame.swingui.view.tab.col.bool.BoolCol;
import com.hh.frame.swingui.view.tab_files.col.ProgressCol;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.textEditor.HTextArea;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import org.apache.commons.lang3.StringUtils;

public class BgRunDialog {
    private final HDialog dialog;
    private final HPanel panel;
    private final HTable table;
    private ImageIcon icon;
    /**
     * Maps a table row index to its task. refresh refills it in the same order as the loaded rows,
     * and the buttons look tasks up by selected row.
     */
    private final HashMap<Integer, BgTask> map = new HashMap<Integer, BgTask>();
    private final LogDialog logDialog;

    public BgRunDialog(HWindow parent) {
        this.dialog = new HDialog(parent, 800, 600);
        this.dialog.setWindowTitle(TabFileUtil.getLang("bg_run_dialog_title"));

        this.panel = new HPanel();
        LastPanel last = new LastPanel();
        this.table = new HTable();
        this.logDialog = new LogDialog();
        DataCol col = new DataCol("name", TabFileUtil.getLang("name"));
        ProgressCol progress = new ProgressCol("pro", TabFileUtil.getLang("progress"));

        // Status cells accept null, so a running task, which gets no status value, shows the
        // running icon instead of the true or false icon.
        BoolCol statusCol = new BoolCol("status", TabFileUtil.getLang("status"));
        statusCol.setCellEditable(false);
        statusCol.setEnableNull(true);
        statusCol.setTrueRenderIcon(TabFileUtil.getImage("true_16.png"));
        statusCol.setFalseRenderIcon(TabFileUtil.getImage("false_16.png"));
        statusCol.setNullRenderIcon(TabFileUtil.getImage("running.gif"));

        // init receives the row's op value. refresh writes true there for a task that is done or
        // cancelled, so such a row shows the stopped label with the button disabled. Any other
        // value, including null, gives an enabled stop button.
        ColButton button = new ColButton(TabFileUtil.getLang("stop")) {

            @Override
            protected void init(String v) {
                if (v != null && v.equals(Boolean.TRUE.toString())) {
                    this.setText(TabFileUtil.getLang("stopped"));
                    this.setEnabled(false);
                } else {
                    this.setText(TabFileUtil.getLang("stop"));
                    this.setEnabled(true);
                }
            }

            @Override
            protected void onClick(HTabRowBean bean) {
                try {
                    // The selected row is turned into the model row, the key the tasks were
                    // stored under, so a sorted table still finds the right task.
                    int row = table.getComp().convertRowIndexToModel(table.getComp().getSelectedRow());

                    BgTask p = map.get(row);
                    if (PopPaneUtil.confirm(dialog.getWindow(),
                            String.format(TabFileUtil.getLang("stop_confirm"), p.getIProgress().getInfo().getTaskName()))) {
                        // The button is disabled at once because cancel only asks the job to quit
                        // and does not wait for it. The refresh below runs whether or not the user
                        // confirmed, so rows of tasks that have since finished drop out.
                        this.setEnabled(false);
                        p.cancel();
                    }
                    BgRunDialog.this.refresh();
                } catch (Exception e) {
                    PopPaneUtil.error(dialog.getWindow(), e);
                }
            }
        };

        ColButton logBtn = new ColButton(TabFileUtil.getLang("log")) {

            @Override
            protected void init(String v) {

            }

            @Override
            protected void onClick(HTabRowBean bean) {
                try {
                    int row = table.getComp().convertRowIndexToModel(table.getComp().getSelectedRow());
                    BgTask p = map.get(row);
                    logDialog.setTask(p);
                    logDialog.show();
                } catch (Exception e) {
                    PopPaneUtil.error(dialog.getWindow(), e);
                }
            }
        };

        // Disables the template button; init sets the enabled state again for each row from its op
        // value.
        button.setEnabled(false);
        BarCol barCol = new BarCol("op", TabFileUtil.getLang("op"), button, logBtn);

        table.addCols(col, progress, statusCol, barCol);

        last.setWithScroll(table.getComp());
        this.panel.setLastPanel(last);
    }

    /**
     * Row i of the table and key i of map hold the same task, because both come from one pass over
     * BgRunMgr's copy of the list after pruning. For example, a running task with no error message
     * gets op false and no status, so it shows the running icon and an enabled stop button. A
     * running task whose log already holds an error message shows the false icon.
     */
    public void refresh() {
        BgRunMgr.refreshTask();
        List<BgTask> list = BgRunMgr.getTask();
        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
        // Rows of pruned tasks must not stay behind in the map.
        map.clear();
        for (int i = 0; i < list.size(); i++) {
            BgTask task = list.get(i);
            Map<String, String> values = new HashMap<String, String>();
            map.put(i, task);
            values.put("name", task.getIProgress().getInfo().getTaskName());
            values.put("pro", task.getIProgress().getInfo().getProgress() + "");
            if (task.isDone() || task.isCancelled()) {
                values.put("op", Boolean.TRUE.toString());
            } else {
                values.put("op", Boolean.FALSE.toString());
            }
            // "status" is "false" when the task has a non-blank last error message, "true" once it
            // is done without one, and left null (the running icon) while it still runs.
            if (!StringUtils.isBlank(task.getIProgress().getLogBean().getLastErrMsg())) {
                values.put("status", Boolean.FALSE.toString());
            } else if (task.isDone()) {
                values.put("status", Boolean.TRUE.toString());
            }
            maps.add(values);

        }
        this.table.load(maps, 1);
    }

    /**
     * Finds the row by comparing task ids across the map. A task that is not in the map, such as
     * one added since the last refresh, is ignored.
     */
    public void refreshData(BgTask p) {
        Integer row = null;
        Set<Integer> set = this.map.keySet();
        for (int key : set) {
            if (this.map.get(key).getIProgress().getInfo().getTaskId().equals(p.getIProgress().getInfo().getTaskId())) {
                row = key;
                break;
            }
        }
        if (row != null) {
            // When this check passes for a finished task, the whole table is reloaded, and its row
            // goes away because refresh prunes finished tasks. Otherwise only the progress value
            // is written into the model at the row found.
            if (p.isDone() && this.table.getComp().getValueAt(row, 4).equals(Boolean.FALSE.toString())) {
                refresh();
            } else {
                table.getComp().getModel().setValueAt(p.getIProgress().getInfo().getProgress(), row, 2);
                if (!logDialog.isShowing()) {
                    this.panel.getComp().updateUI();
                }
            }

        }
    }

    public void setDialogIcon(ImageIcon icon) {
        this.icon = icon;
    }

    /**
     * refresh runs before the dialog shows, so the table lists the current tasks each time it
     * opens.
     */
    public void show() {
        if (this.icon != null) {
            this.dialog.setIconImage(icon);
        }
        this.dialog.setRootPanel(this.panel);
        refresh();

        this.dialog.show();
    }

    /**
     * Child dialog of the outer dialog that holds one task's log text. setTask must run before
     * show for any text to appear. The text is not updated on its own; the refresh button reads
     * the same task's log bean again.
     */
    class LogDialog {
        private final HTextArea hArea;
        HDialog dig;
        private BgTask task;
        private IProgress progress;

        LogDialog() {
            hArea = new HTextArea(false, false);
            dig = new HDialog(dialog, 600);
            if (TabFileUtil.getDialogIcon() != null) {
                dig.setIconImage(TabFileUtil.getDialogIcon());
            }
            HPanel p = new HPanel();
            LastPanel last = new LastPanel();
            last.set(hArea.getComp());
            p.setLastPanel(last);
            HBarPanel toolbar = new HBarPanel();
            HButton refreshBtn = new HButton(TabFileUtil.getLang("refresh")) {

                @Override
                public void onClick() {
                    if (progress != null) {
                        hArea.setText(progress.getLogBean().toString());
                    }
                }
            };

            HButton closeBtn = new HButton(TabFileUtil.getLang("close")) {

                @Override
                public void onClick() {
                    dig.hide();
                }
            };

            toolbar.add(refreshBtn, closeBtn);
            if (icon != null) {
                dialog.setIconImage(icon);
            }
            dig.setToolBar(toolbar);

            dig.setRootPanel(p);

        }

        public boolean isShowing() {
            return dig.isVisible();
        }

        public void setTask(BgTask task) {
            this.task = task;
            this.progress = task.getIProgress();
        }

        /**
         * The text is taken from the log bean once, when the dialog is shown; later log lines
         * appear only through the refresh button.
         */
        public void show() {
            if (task != null) {
                IProgress p = task.getIProgress();
                if (p.getLogBean() != null) {
                    hArea.setText(p.getLogBean().toString());
                }
            }
            dig.show();
        }
    }
}
