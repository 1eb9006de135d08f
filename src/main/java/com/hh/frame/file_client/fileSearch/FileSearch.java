/*
 * Searches the directory tree under an IFile's path for entries whose names match a wildcard, and
 * publishes each match to a queue as soon as it is found. run is meant to execute on its own
 * thread. It opens an FsOps for the IFile, checks that the root exists, and then search recurses
 * depth-first through fs.list, testing each name and descending into directories. Other threads
 * poll getJobStatus, getSearchResult and getCurrentSearchDesc while the search runs, and call
 * stopSearch to end it early; the volatile fields carry that shared state. Failures are written to
 * the LogBean and are not thrown to the caller.
 */
package com.hh.frame.file_client.fileSearch;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.fileProgress.LogBean;
import com.hh.frame.file_client.fileProgress.progress.FsOps;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.lang3.StringUtils;

/**
 * 从IFile的当前目录向下按名称搜索文件和目录, 结果逐个放入队列; 远程文件使用自己的连接.
 * *匹配任意多个字符, ?匹配一个字符; 不含通配符时匹配包含该文本的名称
 */
public class FileSearch implements Runnable {
    private final IFile ifile;
    private final String root;
    private final String wildcard;
    private final IOCase ioCase;
    private final boolean containsHidden;
    private final LinkedBlockingQueue<BaseFile> result = new LinkedBlockingQueue<>();
    private final LogBean log = new LogBean();
    /**
     * Goes from WAIT to RUNNING when run starts and to DONE in run's finally block, so it reaches
     * DONE even when the search fails.
     */
    private volatile JobStatus status = JobStatus.WAIT;
    /**
     * Set by stopSearch from another thread and checked before each directory and each entry, so a
     * stop takes effect after at most one more entry.
     */
    private volatile boolean stop;
    /**
     * Directory currently being listed, used to show progress; it stays null until the first
     * directory is entered.
     */
    private volatile String currentDesc;

    private FileSearch(IFile f, String text, boolean caseSensitive, boolean containsHidden) {
        this.ifile = f;
        this.root = f.getPath();
        this.containsHidden = containsHidden;
        text = StringUtils.defaultString(text);
        // Text without * or ? is wrapped as *text*, so "abc" becomes "*abc*" and matches "xabcy".
        // Text that has a wildcard is used as typed, so "a*" matches only names starting with a.
        // Null text becomes empty, giving "**", which matches every name.
        this.wildcard = text.contains("*") || text.contains("?") ? text : "*" + text + "*";
        this.ioCase = caseSensitive ? IOCase.SENSITIVE : IOCase.INSENSITIVE;
    }

    public static FileSearch getSearchTool(IFile f, String text, boolean caseSensitive, boolean containsHidden) {
        return new FileSearch(f, text, caseSensitive, containsHidden);
    }

    @Override
    public void run() {
        status = JobStatus.RUNNING;
        FsOps fs = null;
        try {
            fs = ProgressUtil.newFsOps(ifile);
            // A null stat is treated as a missing root; throwing here sends it to the log the same
            // way as any other failure.
            if (fs.stat(root) == null) {
                throw new Exception("目录不存在：" + root);
            }
            search(fs, root);
        } catch (Exception e) {
            // An exception with a blank message is logged through toString, so the log entry still
            // names the exception class.
            log.addError(StringUtils.isBlank(e.getMessage()) ? e.toString() : e.getMessage());
        } finally {
            // fs stays null if newFsOps itself throws, so close is only called on an FsOps that
            // was actually obtained.
            if (fs != null) {
                fs.close();
            }
            status = JobStatus.DONE;
        }
    }

    private void search(FsOps fs, String dir) throws Exception {
        // Checked here and again for each entry, so a stop request ends the recursion without
        // listing any further directories.
        if (stop) {
            return;
        }
        currentDesc = dir;
        for (FsOps.Ent e : fs.list(dir)) {
            if (stop) {
                return;
            }
            String path = fs.child(dir, e.name);
            // Hidden entries are skipped before matching, so a hidden directory is neither
            // reported nor descended into.
            if (!containsHidden && isHidden(path, e.name)) {
                continue;
            }
            // Only the entry name is matched, never the full path.
            if (FilenameUtils.wildcardMatch(e.name, wildcard, ioCase)) {
                BaseFile b = new BaseFile(ifile);
                b.setName(e.name);
                b.setAbsolutePath(path);
                b.setDir(e.dir);
                b.setSize(e.size);
                // Only links get an explicit type; other entries keep the type BaseFile gives them
                // by default.
                if (e.link) {
                    b.setType(BaseFile.fileType.link);
                }
                // offer on this unbounded LinkedBlockingQueue does not block, so a consumer can
                // drain results while the search is still running.
                result.offer(b);
            }
            // A subdirectory that fails to list is logged as info and skipped, so one unreadable
            // subtree does not end the search. A failure while listing the root itself propagates
            // to run and is logged as an error.
            if (e.dir) {
                try {
                    search(fs, path);
                } catch (Exception ex) {
                    // 没有权限读取的目录跳过
                    log.addInfo(ex.getMessage());
                }
            }
        }
    }

    private boolean isHidden(String path, String name) {
        // Local files use the platform's hidden flag; every other type treats a name starting with
        // a dot as hidden.
        return ifile.getType() == FileTypeEnum.local ? new File(path).isHidden() : name.startsWith(".");
    }

    public JobStatus getJobStatus() {
        return status;
    }

    public void stopSearch() {
        stop = true;
    }

    public LogBean getLogBean() {
        return log;
    }

    public String getCurrentSearchDesc() {
        return currentDesc;
    }

    public LinkedBlockingQueue<BaseFile> getSearchResult() {
        return result;
    }
}
