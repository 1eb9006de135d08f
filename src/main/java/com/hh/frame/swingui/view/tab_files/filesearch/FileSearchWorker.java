/*
 * Runs one file-name search in the background and feeds its hits and progress into a
 * FileSearchPanel. excuteTask hands the worker to its own single-thread executor. doInBackground
 * starts the FileSearch on a further thread and polls it every 100 ms, publishing queued hits and
 * firing a time property that refreshes the progress text. SwingWorker delivers the published hits
 * to process and the final call to done on the Swing event thread. There the panel is told the
 * search ended or the error is shown, and the executor is shut down.
 */
package com.hh.frame.swingui.view.tab_files.filesearch;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.common.util.SleepUtil;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.fileSearch.FileSearch;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

public class FileSearchWorker extends SwingWorker<Boolean, BaseFile> {
    public FileSearch search;

    private FileSearchPanel searchPanel;

    private String searchText;

    /**
     * One thread per worker. Each search creates a new worker and so a new pool, which done shuts
     * down.
     */
    private ExecutorService service = Executors.newFixedThreadPool(1);

    /**
     * The event's new value is the current time, so it always differs from the old value "" and
     * every poll fires an event.
     */
    private static String PARAM_TIME = "paramTime";

    public FileSearchWorker(FileSearchPanel searchPanel, IFile f, String searchText, boolean caseSensitive, boolean isContainsHideFiles) {
        this.search = FileSearch.getSearchTool(f, searchText, caseSensitive, isContainsHideFiles);
        this.searchPanel = searchPanel;
        this.searchText = searchText;
        addPropertyChangeListener(new PropertyChangeListener() {
            /**
             * 功能描述:property 发生变化 触发
             */
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals(PARAM_TIME)) {
                    String searchInfo = search.getCurrentSearchDesc();
                    if (StringUtils.isBlank(searchInfo)) {
                        return;
                    }
                    // Keeps only the tail of a long description; for example, an 80-character path
                    // shows as "..." plus its last 50 characters.
                    if (searchInfo.length() > 50) {
                        searchInfo = "..." + searchInfo.substring(searchInfo.length() - 50);
                    }
                    searchPanel.setSearchInfo(TabFileUtil.getLang("searching") + "：" + searchInfo);
                }

            }
        });
    }

    //停止搜索
    public void stopSearch() {
        search.stopSearch();
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        searchPanel.setSearch(searchText);
        // A blank text returns true at once, so done() calls the panel's done without any search
        // being started.
        if (StringUtils.isBlank(searchText)) {
            return true;
        }
        Thread thread = new Thread(search);
        thread.start();
        // Polls until the search reports DONE. A recorded error message ends the work with false,
        // which done() shows in a popup.
        while (search.getJobStatus() != JobStatus.DONE && !isCancelled()) {
            if (!StringUtils.isBlank(search.getLogBean().getLastErrMsg())) {
                return false;// 搜索出错
            }
            firePropertyChange(PARAM_TIME, "", System.currentTimeMillis());
            publishBaseFile();
            SleepUtil.sleep(100);
        }
        // A last drain picks up hits queued between the final poll and the DONE status.
        publishBaseFile();
        return true;
    }

    @Override
    protected void process(List<BaseFile> chunks) {
        searchPanel.loadNewData(chunks);
    }

    @Override
    protected void done() {
        try {
            // get() returns the result of doInBackground. An exception thrown there, or a
            // cancellation, lands in the catch and is shown as well.
            if (this.get()) {
                searchPanel.done();
                super.done();
            } else {
                PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), search.getLogBean().getLastErrMsg());
            }
        } catch (Exception e) {
            PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
        } finally {
            service.shutdown();
        }
    }

    /**
     * Runs the worker on its own executor rather than through SwingWorker.execute.
     */
    public void excuteTask() {
        service.execute(this);
    }

    /**
     * Empties the search's result queue and publishes each hit; SwingWorker may group several
     * publish calls into one process batch.
     */
    private void publishBaseFile() {
        LinkedBlockingQueue<BaseFile> bfs = search.getSearchResult();
        while (!bfs.isEmpty()) {
            BaseFile bf = bfs.poll();
            if (bf != null) {
                this.publish(bf);
            }
        }
    }
}
