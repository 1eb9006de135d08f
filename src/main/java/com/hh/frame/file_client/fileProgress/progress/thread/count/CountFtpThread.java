package com.hh.frame.file_client.fileProgress.progress.thread.count;

import com.hh.frame.file_client.BaseFile;

import java.util.List;

/**
 * 统计FTP文件大小
 */
public class CountFtpThread extends CountThread {
    private final List<BaseFile> files;

    public CountFtpThread(List<BaseFile> files) {
        this.files = files;
    }

    @Override
    protected void count() throws Exception {
        countRemote(files);
    }
}
