package com.hh.frame.file_client.fileProgress.progress.thread.count;

import com.hh.frame.file_client.BaseFile;

import java.util.List;

/**
 * 统计SFTP文件大小
 */
public class CountSftpThread extends CountThread {
    private final List<BaseFile> files;

    public CountSftpThread(List<BaseFile> files) {
        this.files = files;
    }

    @Override
    protected void count() throws Exception {
        countRemote(files);
    }
}
