/*
 * Base for background file jobs. process() marks the task RUNNING and runs the subclass's work()
 * on a daemon thread, whose finally block sets DONE. Stopping is cooperative: quit is only a flag
 * that work() must poll, and confirm() both asks about clashes and can set that flag. Errors
 * thrown after quit are not logged.
 */
package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.fileProgress.ConfirmResult;
import com.hh.frame.file_client.fileProgress.IFileConfirm;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.LogBean;
import com.hh.frame.file_client.fileProgress.ProgressInfo;
import com.hh.frame.file_client.fileProgress.ProgressType;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 在自己的线程中执行work(); 正常结束、出错、退出都以DONE结束, 出错信息记入日志
 */
abstract class AbsProgress implements IProgress {
    protected final ProgressInfo info;
    protected final LogBean log = new LogBean();
    private final ProgressType type;
    /**
     * Written by the worker thread and read by the UI thread, hence volatile.
     */
    private volatile JobStatus status = JobStatus.WAIT;
    /**
     * Set by quit() or by a CANCEL answer; nothing interrupts the thread, so work() has to check
     * it.
     */
    protected volatile boolean quit;
    private IFileConfirm confirm;
    /**
     * The last answers for files and for directories are kept apart, so "all the same" for files
     * does not decide directory clashes.
     */
    private ConfirmResult lastFile;
    private ConfirmResult lastDir;

    AbsProgress(ProgressType type, String taskName, boolean withDetail) {
        this.type = type;
        this.info = new ProgressInfo(taskName, UUID.randomUUID().toString(), withDetail);
    }

    protected abstract void work() throws Exception;

    @Override
    public void process() {
        // RUNNING is set before the thread starts, so a poller never sees WAIT after process()
        // returns.
        status = JobStatus.RUNNING;
        info.setStartTime(System.currentTimeMillis());
        Thread t = new Thread(() -> {
            try {
                work();
                // "end" is logged whenever work() returns normally, including after a quit that
                // work() handled by returning.
                log.addInfo("end");
            } catch (Throwable e) {
                // Failures after quit are not logged, so a stopped task leaves getLastErrMsg null.
                if (!quit) {
                    // Falls back to the exception's toString when its message is blank, e.g. a
                    // NullPointerException without a message.
                    log.addError(StringUtils.isBlank(e.getMessage()) ? e.toString() : e.getMessage());
                }
            } finally {
                // The finally block sets DONE even when work() throws an Error.
                status = JobStatus.DONE;
            }
        }, "progress-" + type);
        // Daemon, so a running task does not keep the JVM alive at exit.
        t.setDaemon(true);
        t.start();
    }

    /**
     * 同名时询问, 同一时间只弹一个; 选了"全部相同"后同类冲突直接沿用. 关闭窗口视为跳过, 取消则结束任务
     */
    protected synchronized ConfirmResult.Options confirm(String name, boolean isDir, int count) {
        // Synchronized, so concurrent callers wait while one dialog is open and then can reuse its
        // saved answer.
        ConfirmResult last = isDir ? lastDir : lastFile;
        // For example, REPLACE with allTheSame on a file clash makes every later file clash return
        // REPLACE without a dialog.
        if (last != null && last.isAllTheSame()) {
            return last.getOption();
        }
        // With no handler, or after quit, clashes are skipped without asking.
        if (quit || confirm == null) {
            return ConfirmResult.Options.SKIP;
        }
        ConfirmResult r = isDir ? confirm.handlerDir(name, count) : confirm.handlerFile(name, count);
        // A null answer or option counts as SKIP and is not saved, so the next clash asks again.
        if (r == null || r.getOption() == null) {
            return ConfirmResult.Options.SKIP;
        }
        if (isDir) {
            lastDir = r;
        } else {
            lastFile = r;
        }
        // CANCEL also sets quit, and it is still returned, so the caller can stop at once.
        if (r.getOption() == ConfirmResult.Options.CANCEL) {
            quit = true;
        }
        log.addInfo(name + ": " + r.getOption());
        return r.getOption();
    }

    @Override
    public void setIFileConfirm(IFileConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public ProgressInfo getInfo() {
        return info;
    }

    @Override
    public JobStatus getStatus() {
        return status;
    }

    @Override
    public void quit() {
        quit = true;
    }

    @Override
    public LogBean getLogBean() {
        return log;
    }

    @Override
    public ProgressType getProType() {
        return type;
    }
}
