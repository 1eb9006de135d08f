package com.hh.frame.file_client.fileProgress.progress.thread.count;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.fileProgress.progress.FsOps;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;

import java.util.List;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 在后台统计文件和目录的总大小; 结束或停止后状态为DONE
 */
public abstract class CountThread extends Thread {
    private volatile JobStatus status = JobStatus.RUNNING;
    protected volatile boolean stop;
    protected final AtomicLong size = new AtomicLong();

    protected abstract void count() throws Exception;

    @Override
    public void run() {
        try {
            count();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            status = JobStatus.DONE;
        }
    }

    /**
     * 远程文件用自己的连接按绝对路径统计, 不移动IFile的当前目录
     */
    protected void countRemote(List<BaseFile> files) throws Exception {
        if (files.isEmpty()) {
            return;
        }
        FsOps fs = ProgressUtil.newFsOps(files.get(0).getIfile());
        try {
            for (BaseFile f : files) {
                count(fs, f.getAbsolutePath(), fs.stat(f.getAbsolutePath()));
            }
        } finally {
            fs.close();
        }
    }

    private void count(FsOps fs, String path, FsOps.Ent e) throws Exception {
        if (stop || e == null) {
            return;
        }
        if (e.dir) {
            for (FsOps.Ent c : fs.list(path)) {
                count(fs, fs.child(path, c.name), c);
            }
        } else {
            size.addAndGet(e.size);
        }
    }

    public JobStatus getStatus() {
        return status;
    }

    /**
     * 已统计的字节数
     */
    public long getSize() {
        return size.get();
    }

    public void stopCount() {
        stop = true;
    }
}
