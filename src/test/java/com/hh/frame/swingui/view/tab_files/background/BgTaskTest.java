/*
 * Checks BgTask around a local delete job: its progress dialog closes after a job that ends
 * quickly and after one whose status check throws, and BgRunDialog's task list shows each task's
 * state and ignores a task removed by a refresh. Each task deletes one new file from the temporary
 * folder, built by task() through ProgressUtil.getDeleteProgress. BgRunMgr is reached through
 * static calls, so its task list is cleared before and after use.
 */
package com.hh.frame.swingui.view.tab_files.background;

import static org.junit.Assert.*;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.swingui.view.tab_files.Gui;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

public class BgTaskTest extends Gui {
    @Test
    public void shortJobClosesItsProgressDialog() throws Exception {
        File a = tmp.newFile("a.txt");
        BgTask task = new BgTask(ProgressUtil.getDeleteProgress(
                Collections.singletonList(HHFileUtil.newLocalFile(tmp.getRoot()).getChildFile("a.txt")), ProgressType.local_delete));
        // the event thread is busy until the job is over, so its last process() and done() come together
        edt(() -> {
            // Polling isDone on the event thread keeps that thread busy until the job has ended.
            task.excuteTask();
            while (!task.isDone()) {
                Thread.sleep(10);
            }
            return null;
        });
        // The job really ran: the file is gone.
        assertFalse(a.exists());
        Thread.sleep(500);
        // Any JDialog still showing means the progress dialog was left open.
        until("no progress dialog", () -> all(JDialog.class, d -> true).isEmpty());
    }

    /**
     * Creates an empty file with this name in the temporary folder and returns a task, not yet
     * started, that deletes it.
     */
    private BgTask task(String name) throws Exception {
        tmp.newFile(name);
        return new BgTask(ProgressUtil.getDeleteProgress(
                Collections.singletonList(HHFileUtil.newLocalFile(tmp.getRoot()).getChildFile(name)), ProgressType.local_delete));
    }

    @Test
    public void failingJobClosesItsProgressDialog() throws Exception {
        // The real progress object receives every call that the proxy does not handle itself.
        IProgress real = task("a.txt").getIProgress();
        AtomicBoolean fail = new AtomicBoolean();
        // runs until told to fail, then its status check throws out of doInBackground
        IProgress p = (IProgress) Proxy.newProxyInstance(IProgress.class.getClassLoader(), new Class<?>[] {IProgress.class},
                (o, m, a) -> {
                    // getStatus reports RUNNING so the job keeps going and the dialog stays up
                    // until fail is set, after which each call throws.
                    if (m.getName().equals("getStatus")) {
                        if (fail.get()) {
                            throw new IllegalStateException("broken");
                        }
                        return JobStatus.RUNNING;
                    }
                    // process is dropped and returns null, so the real delete never runs; any
                    // other method is forwarded to the real object by reflection.
                    return m.getName().equals("process") ? null : m.invoke(real, a);
                });
        BgTask task = edt(() -> new BgTask(p));
        edt(() -> {
            task.excuteTask();
            return null;
        });
        String title = TabFileUtil.getLang("deleteLocalFiles");
        // The dialog is titled with the deleteLocalFiles label and must be up before the failure
        // is set off.
        waitDialog(title);
        fail.set(true);
        until("progress dialog closed", () -> all(JDialog.class, d -> title.equals(d.getTitle())).isEmpty());
    }

    @Test
    public void taskListShowsStatusAndSkipsPrunedTasks() throws Exception {
        BgTask failed = task("a.txt"), running = task("b.txt"), finished = task("c.txt");
        // Only the first task gets an error in its log; the other two are never marked.
        failed.getIProgress().getLogBean().addError("x");
        BgRunMgr.clearTask();
        BgRunMgr.addTask(failed);
        BgRunMgr.addTask(running);
        BgRunMgr.addTask(finished);
        BgRunDialog d = edt(() -> new BgRunDialog(null));
        // Showing is queued on the event thread so this thread can go on to poll for the table.
        SwingUtilities.invokeLater(d::show);
        until("rows", () -> !all(JTable.class, t -> t.getRowCount() == 3).isEmpty());
        TableModel m = edt(() -> all(JTable.class, t -> true).get(0).getModel());
        // status column: false for the failure, null (the running icon) for the task still running
        assertEquals("false", m.getValueAt(0, 3));
        assertNull(m.getValueAt(1, 3));
        // the finished task is pruned by the refresh; its late progress update must be ignored
        edt(() -> {
            finished.excuteTask();
            while (!finished.isDone()) {
                Thread.sleep(10);
            }
            // The refresh drops the finished task from the list; the refreshData call for it
            // afterwards must not add it back, leaving 2 rows.
            d.refresh();
            d.refreshData(finished);
            return null;
        });
        assertEquals(2, m.getRowCount());
        BgRunMgr.clearTask();
    }
}
