/*
 * Runs one IProgress job as a SwingWorker on its own single-thread executor, which excuteTask
 * submits it to. doInBackground starts the job and polls it every 100 ms, publishing its
 * ProgressInfo until the status is DONE or an error message appears. process feeds the published
 * info into a ProgressDialog and shows or hides that dialog according to the background flag and
 * whether a same-name confirmation is open. done reports a false result or an exception in an
 * error pane, disposes the dialog and shuts down the executor. The result is true only when the
 * job reaches DONE with a blank last error message.
 */
package com.hh.frame.swingui.view.tab_files.background;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.common.util.SleepUtil;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressInfo;
import com.hh.frame.swingui.view.tab_files.fileConfirm.SameNameFileHandler;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class BgTask extends SwingWorker<Boolean, ProgressInfo> {
    private final IProgress progress;
    private ProgressDialog dialog;
    /**
     * Set once the user hides the progress dialog or stops the task, and never cleared, so the
     * dialog stays hidden from then on.
     */
    private boolean runBackground;
    /**
     * True while the SameNameFileHandler reports that its dialog is shown, so process hides the
     * progress dialog while the confirmation is up.
     */
    private boolean isComfirming;
    private ExecutorService service;

    public BgTask(IProgress progress) {
        this.progress = progress;
        SameNameFileHandler handler = new SameNameFileHandler();
        handler.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(SameNameFileHandler.PROPERTY_DIALOG_IS_SHOW)) {
                    isComfirming = Boolean.parseBoolean(evt.getNewValue().toString());
                }
            }
        });
        this.progress.setIFileConfirm(handler);
        this.runBackground = false;
        this.isComfirming = false;
        this.service = Executors.newFixedThreadPool(1);
        // The stop hook quits the job and hides the dialog. The run-in-background hook only hides
        // it, so the job keeps running and progress keeps being published.
        this.dialog = new ProgressDialog(true, progress.getInfo().getTaskName(), getTitle(progress)) {

            @Override
            protected void informStop() {
                progress.quit();
                service.isShutdown();
                this.hide();
                // Keeps process() from showing the dialog again while the task winds down.
                runBackground = true;

            }

            @Override
            protected void informRunningBack() {
                this.hide();
                runBackground = true;
            }
        };

    }

    public IProgress getIProgress() {
        return this.progress;
    }

    /**
     * Only a task that has already started is told to quit; a pending task is left alone.
     * SwingWorker's own cancel(boolean) is not called, so isCancelled stays false and a stopped
     * task counts as finished only through isDone.
     */
    public void cancel() {
        if (this.getState() == StateValue.STARTED) {
            this.progress.quit();
        }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        this.progress.process();
        // The loop has no timeout. It ends only when the status is DONE or the last error message
        // is non-blank.
        while (true) {
            if (this.progress.getStatus() == JobStatus.DONE) {
                break;
            }
            if (!StringUtils.isBlank(progress.getLogBean().getLastErrMsg())) {
                this.progress.quit();
                return false;
            }
            publish(this.progress.getInfo());
            SleepUtil.sleep(100);
        }

        // One last publish after DONE, so the dialog gets the final info before done runs.
        publish(this.progress.getInfo());
        if (!StringUtils.isBlank(progress.getLogBean().getLastErrMsg())) {
            return false;
        }
        return true;
    }

    @Override
    protected void process(List<ProgressInfo> chunks) {
        // SwingWorker may merge several published infos into one chunks list. Each info is shown
        // in turn, so the last one is what stays on screen.
        if (dialog.isShowing()) {
            for (ProgressInfo info : chunks) {
                dialog.showTaskInfo(info);
            }
        }

        // The dialog is shown only when it is neither running in the background nor waiting on a
        // confirmation, and not once the task is done (done() may only run after this call).
        if (!this.runBackground && !this.isComfirming && !isDone()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog.isShowing()) {
                dialog.hide();
            }
        }
    }

    /**
     * Runs on the task's own executor instead of through SwingWorker.execute; done shuts that
     * executor down.
     */
    public void excuteTask() {
        service.execute(this);
    }

    @Override
    protected void done() {
        try {
            // get() rethrows a doInBackground exception as ExecutionException, which the catch
            // below reports after disposing the progress dialog.
            boolean state = this.get();
            // A false result hides the dialog and shows the job's last error message over the
            // parent window.
            if (!state) {
                if (dialog != null) {
                    dialog.hide();
                }
                PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(),
                        this.progress.getLogBean().getLastErrMsg());
            }
            this.dialog.dispose();
            this.dialog = null;
        } catch (Exception e) {
            this.dialog.dispose();
            PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
        } finally {
            service.shutdown();
        }
    }

    /**
     * Maps the job type to a localized dialog title; any type not listed gives an empty title.
     */
    private String getTitle(IProgress progress) {
        String title = "";
        switch (progress.getProType()) {
        case local_copy:
            title = TabFileUtil.getLang("copying");
            break;
        case local_move:
            title = TabFileUtil.getLang("moving");
            break;
        case sftp_download:
            title = TabFileUtil.getLang("downloading");
            break;
        case sftp_upload:
            title = TabFileUtil.getLang("uploading");
            break;
        case local_delete:
            title = TabFileUtil.getLang("deleteLocalFiles");
            break;
        case sftp_delete:
            title = TabFileUtil.getLang("deleteSftpFiles");
            break;
        case sftp_copy:
            title = TabFileUtil.getLang("copyingSftpFiles");
            break;
        case ftp_copy:
            title = TabFileUtil.getLang("copyingFtpFiles");
            break;
        case ftp_delete:
            title = TabFileUtil.getLang("deleteFtpFiles");
            break;
        case ftp_download:
            title = TabFileUtil.getLang("downloadFtpFiles");
            break;
        case ftp_upload:
            title = TabFileUtil.getLang("uploadFtpFiles");
            break;
        default:
            break;
        }
        return title;
    }

}
