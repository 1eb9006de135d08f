/*
 * Collects a task's log lines and remembers the latest error message.
 */
package com.hh.frame.file_client.fileProgress;

/**
 * 后台任务的日志; getLastErrMsg不为空表示任务失败
 */
public class LogBean {
    /**
     * StringBuffer is synchronized, so the worker can append while the UI thread reads.
     */
    private final StringBuffer log = new StringBuffer();
    private volatile String lastErrMsg;

    public void addInfo(String msg) {
        log.append(msg).append('\n');
    }

    public void addError(String msg) {
        // Each error replaces the previous one, so only the last is kept.
        lastErrMsg = msg;
        log.append("ERROR: ").append(msg).append('\n');
    }

    public String getLastErrMsg() {
        return lastErrMsg;
    }

    @Override
    public String toString() {
        return log.toString();
    }
}
