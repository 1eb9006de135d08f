/*
 * Holds one task's counters and status text. The fields are volatile, so the UI thread sees the
 * worker's writes without locking. addDone is synchronized so that concurrent increments are not
 * lost. getProgress derives a percentage from these counters.
 */
package com.hh.frame.file_client.fileProgress;

/**
 * 任务进度, 由工作线程写、界面线程读
 */
public class ProgressInfo {
    private final String taskName;
    /**
     * AbsProgress fills this with a random UUID.
     */
    private final String taskId;
    private final boolean withDetail;
    private volatile boolean preparing;
    private volatile long totalCount;
    private volatile long doneCount;
    private volatile long totalSize;
    private volatile long doneSize;
    /**
     * Set at creation, and reset by AbsProgress.process when the task actually starts.
     */
    private volatile long startTime = System.currentTimeMillis();
    private volatile String info;

    public ProgressInfo(String taskName, String taskId, boolean withDetail) {
        this.taskName = taskName;
        this.taskId = taskId;
        this.withDetail = withDetail;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 0到100: 有总大小时按字节, 否则按个数
     */
    public int getProgress() {
        // A known total size takes priority. For example, 512 of 2048 bytes gives 25 even before
        // any file is complete. With neither total set, the result is 0.
        long total = totalSize > 0 ? totalSize : totalCount;
        long done = totalSize > 0 ? doneSize : doneCount;
        if (total <= 0) {
            return 0;
        }
        // Integer division rounds down, and min caps the result at 100 if done overshoots total.
        return (int) Math.min(100, done * 100 / total);
    }

    public boolean isWithDetail() {
        return withDetail;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void setPreparing(boolean preparing) {
        this.preparing = preparing;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getDoneCount() {
        return doneCount;
    }

    /**
     * Synchronized so two workers adding at once cannot lose an increment; getters read the fields
     * without the lock.
     */
    public synchronized void addDone(long count, long size) {
        doneCount += count;
        doneSize += size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDoneSize() {
        return doneSize;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
