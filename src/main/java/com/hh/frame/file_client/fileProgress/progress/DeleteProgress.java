package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.fileProgress.ProgressType;

import java.util.List;

/**
 * 递归删除若干文件或目录; 链接只删除链接本身
 */
class DeleteProgress extends AbsProgress {
    private final List<String> paths;
    private final FsOps fs;

    DeleteProgress(ProgressType type, String taskName, List<String> paths, FsOps fs) {
        super(type, taskName, true);
        this.paths = paths;
        this.fs = fs;
    }

    @Override
    protected void work() throws Exception {
        try {
            info.setPreparing(true);
            long[] total = new long[2];
            for (String p : paths) {
                CopyProgress.count(fs, p, total);
            }
            info.setTotalCount(total[0]);
            info.setTotalSize(total[1]);
            info.setPreparing(false);
            for (String p : paths) {
                delete(p, fs.stat(p));
            }
        } finally {
            fs.close();
        }
    }

    private void delete(String path, FsOps.Ent e) throws Exception {
        if (quit || e == null) {
            return;
        }
        info.setInfo(path);
        if (e.dir) {
            for (FsOps.Ent c : fs.list(path)) {
                delete(fs.child(path, c.name), c);
            }
            if (!quit) {
                fs.delete(path, true);
            }
        } else {
            fs.delete(path, false);
            info.addDone(1, e.size);
        }
    }
}
