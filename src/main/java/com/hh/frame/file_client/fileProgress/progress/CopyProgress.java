package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.fileProgress.ConfirmResult;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.io.FilenameUtils;

/**
 * 把若干文件或目录复制(或移动)到目标目录, 目录递归处理; 顶层各项按TabFileUtil.getThreadCount并行
 */
class CopyProgress extends AbsProgress {
    private final List<String> srcPaths;
    private final FsOps src;
    private final FsOps dest;
    private final String destDir;
    private final boolean move;
    private final boolean local;
    private final boolean sameFs;

    /**
     * sameFs: 源和目标在同一个文件系统(本地到本地, 或同一台服务器), 此时在原目录粘贴会生成新名字
     */
    CopyProgress(ProgressType type, String taskName, List<String> srcPaths, FsOps src, FsOps dest, String destDir, boolean move, boolean sameFs) {
        super(type, taskName, true);
        this.srcPaths = srcPaths;
        this.src = src;
        this.dest = dest;
        this.destDir = destDir;
        this.move = move;
        this.local = src == FsOps.LOCAL && dest == FsOps.LOCAL;
        this.sameFs = sameFs;
    }

    @Override
    protected void work() throws Exception {
        try {
            info.setPreparing(true);
            long[] total = new long[2];
            for (String p : srcPaths) {
                count(src, p, total);
            }
            info.setTotalCount(total[0]);
            info.setTotalSize(total[1]);
            info.setPreparing(false);
            int conflicts = 0;
            for (String p : srcPaths) {
                if (!sameDir(p) && dest.stat(dest.child(destDir, name(p))) != null) {
                    conflicts++;
                }
            }
            final int count = conflicts;
            ExecutorService pool = Executors.newFixedThreadPool(local ? TabFileUtil.getThreadCount(getProType()) : 1);
            List<Future<?>> fs = new ArrayList<>();
            for (String p : srcPaths) {
                fs.add(pool.submit(() -> {
                    copy(p, destDir, count, true);
                    return null;
                }));
            }
            pool.shutdown();
            try {
                for (Future<?> f : fs) {
                    f.get();
                }
            } catch (ExecutionException e) {
                pool.shutdownNow();
                throw (Exception) e.getCause();
            }
        } finally {
            src.close();
            if (dest != src) {
                dest.close();
            }
        }
    }

    static void count(FsOps fs, String path, long[] total) throws Exception {
        FsOps.Ent e = fs.stat(path);
        if (e == null) {
            throw new Exception("文件不存在：" + path);
        }
        if (e.dir) {
            for (FsOps.Ent c : fs.list(path)) {
                count(fs, fs.child(path, c.name), total);
            }
        } else {
            total[0]++;
            total[1] += e.size;
        }
    }

    private static String name(String path) {
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar)) + 1);
    }

    private boolean sameDir(String path) {
        if (!sameFs) {
            return false;
        }
        if (local) {
            return new File(path).getAbsoluteFile().getParentFile().equals(new File(destDir).getAbsoluteFile());
        }
        String parent = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        return (parent.isEmpty() ? "/" : parent).equals(destDir);
    }

    /**
     * 与TabFileUtil.genFileName相同的命名: a_副本(1).txt
     */
    private String copyName(String name, boolean dir, String toDir) throws Exception {
        if (local) {
            return TabFileUtil.genFileName(name, dir, new File(toDir));
        }
        boolean noExt = dir || FilenameUtils.indexOfExtension(name) == -1;
        for (int i = 1; ; i++) {
            String n = noExt ? name + "_副本(" + i + ")" : FilenameUtils.getBaseName(name) + "_副本(" + i + ")." + FilenameUtils.getExtension(name);
            if (dest.stat(dest.child(toDir, n)) == null) {
                return n;
            }
        }
    }

    private void copy(String path, String toDir, int count, boolean top) throws Exception {
        if (quit) {
            return;
        }
        FsOps.Ent e = src.stat(path);
        if (e == null) {
            throw new Exception("文件不存在：" + path);
        }
        String name = name(path);
        if (top && sameDir(path)) {
            if (move) {
                return;
            }
            // 在原目录粘贴: 生成"a_副本(1).txt"这样的新名字
            name = copyName(name, e.dir, toDir);
        }
        String target = dest.child(toDir, name);
        String sep = local ? File.separator : "/";
        if (e.dir && (target + sep).startsWith(path + sep)) {
            throw new Exception("不能复制到自身的子目录中：" + target);
        }
        info.setInfo(path);
        FsOps.Ent t = dest.stat(target);
        if (e.dir) {
            if (t != null) {
                ConfirmResult.Options o = confirm(name, true, count);
                if (o != ConfirmResult.Options.OVERRIDE && o != ConfirmResult.Options.REPLACE) {
                    return;
                }
                if (!t.dir) {
                    dest.delete(target, false);
                    dest.mkdir(target);
                }
            } else if (move && sameFs && src.rename(path, target)) {
                return;
            } else {
                dest.mkdir(target);
            }
            for (FsOps.Ent c : src.list(path)) {
                copy(src.child(path, c.name), target, 1, false);
            }
            if (move && !quit && src.list(path).isEmpty()) {
                src.delete(path, true);
            }
            return;
        }
        if (t != null) {
            ConfirmResult.Options o = confirm(name, false, count);
            if (o != ConfirmResult.Options.REPLACE && o != ConfirmResult.Options.OVERRIDE) {
                return;
            }
            if (t.dir) {
                throw new Exception("目标是同名文件夹：" + target);
            }
        }
        if (move && sameFs && t == null && src.rename(path, target)) {
            info.addDone(1, e.size);
            return;
        }
        if (local && e.link) {
            Files.copy(new File(path).toPath(), new File(target).toPath(), LinkOption.NOFOLLOW_LINKS, StandardCopyOption.REPLACE_EXISTING);
        } else {
            stream(path, target);
        }
        if (quit) {
            return;
        }
        info.addDone(1, 0);
        if (move) {
            src.delete(path, false);
        }
    }

    private void stream(String path, String target) throws Exception {
        boolean ok = false;
        try (InputStream in = src.read(path); OutputStream out = dest.write(target)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (quit) {
                    break;
                }
                out.write(buf, 0, n);
                info.addDone(0, n);
            }
            ok = !quit;
        } finally {
            if (!ok) {
                try {
                    dest.delete(target, false);
                } catch (Exception ex) {
                    // 未完成的目标文件删不掉时保留
                }
            }
        }
    }
}
