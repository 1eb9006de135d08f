/*
 * Contract for a background file job that the UI starts, polls for status, progress and log, and
 * may stop or answer clash questions for.
 */
package com.hh.frame.file_client.fileProgress;

import com.hh.frame.common.base.JobStatus;

/**
 * 一个后台文件任务: process()启动后立即返回, 结束、出错、退出时状态都为DONE
 */
public interface IProgress {
    void setIFileConfirm(IFileConfirm confirm);

    ProgressInfo getInfo();

    void process() throws Exception;

    JobStatus getStatus();

    void quit();

    LogBean getLogBean();

    ProgressType getProType();
}
