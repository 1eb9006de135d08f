/*
 * Starts the UI theme, then sets a DirPanel, built with a new HBarPanel, as the root panel of a
 * frame.
 */
package com.hh.frame.swingui.view.test.tab_file;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.tab_files.panel.DirPanel;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.io.File;

/**
 * Demo that shows a DirPanel for the local D: root, or the tab_file.dir property.
 */
public class DirTest {
    public static void main(String[] args) {
        try {
            HHSwingUi.init();

            HFrame frame = new HFrame();

            IFile f = HHFileUtil.newLocalFile(new File(System.getProperty("tab_file.dir", "D://")));
            DirPanel dir = new DirPanel(new HBarPanel(), f);
            frame.setRootPanel(dir.getPanel());
            frame.show();

            // Loads the root path only after the frame is visible; any exception during setup is
            // printed and the program goes on.
            dir.refresh(f.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
