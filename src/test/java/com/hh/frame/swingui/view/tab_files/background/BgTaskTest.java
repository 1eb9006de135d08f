package com.hh.frame.swingui.view.tab_files.background;

import static org.junit.Assert.*;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.swingui.view.tab_files.Gui;

import java.io.File;
import java.util.Collections;

import javax.swing.JDialog;

import org.junit.Test;

public class BgTaskTest extends Gui {
    @Test
    public void shortJobClosesItsProgressDialog() throws Exception {
        File a = tmp.newFile("a.txt");
        BgTask task = new BgTask(ProgressUtil.getDeleteProgress(
                Collections.singletonList(HHFileUtil.newLocalFile(tmp.getRoot()).getChildFile("a.txt")), ProgressType.local_delete));
        // the event thread is busy until the job is over, so its last process() and done() come together
        edt(() -> {
            task.excuteTask();
            while (!task.isDone()) {
                Thread.sleep(10);
            }
            return null;
        });
        assertFalse(a.exists());
        Thread.sleep(500);
        until("no progress dialog", () -> all(JDialog.class, d -> true).isEmpty());
    }
}
