/*
 * Demo that opens a local folder, chosen in a text input, in a TabFileComp dialog with directory
 * and file popup menus. The path defaults from the tab_file.dir property. Each button click builds
 * a fresh component and dialog, and opening a file shows its name in an info popup instead of
 * opening it.
 */
package com.hh.frame.swingui.view.test.tab_file;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.tab_files.TabFileComp;
import com.hh.frame.swingui.view.tab_files.menu.DirPopMenu;
import com.hh.frame.swingui.view.tab_files.menu.FilePopMenu;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.io.File;

public class CompTest {
    private static TextInput input;

    public static void main(String[] args) throws Exception {
        HHSwingUi.init();
        HPanel panel = new HPanel();

        input = new TextInput();
        // Default start path is the Windows drive root D:, or the tab_file.dir property.
        input.setValue(System.getProperty("tab_file.dir", "D:\\"));

        HButton button = new HButton("打开文件夹") {
            @Override
            protected void onClick() {
                try {
                    super.onClick();
                    // Declared before tc because the anonymous openFile override captures it to
                    // parent its popup, and a captured local must already exist and be effectively
                    // final.
                    HDialog dialog = new HDialog() {
                        @Override
                        protected void closeEvent() {
                            this.dispose();
                        }
                    };
                    IFile f = HHFileUtil.newLocalFile(new File(input.getValue()));
                    TabFileComp tc = new TabFileComp(f, new DirPopMenu(), new FilePopMenu()){
                        @Override
                        public void openFile(String fileName) {
                            // Shows the file name in an info popup over the dialog; the file
                            // itself is not opened.
                            PopPaneUtil.info(dialog.getWindow(), fileName);
                        }
                    };
                    dialog.setRootPanel(tc.getPanel());
                    // The dialog is handed to TabFileUtil as the parent window before it is shown.
                    TabFileUtil.setParentWindow(dialog);
                    tc.setFileOpenOnDbClick(true);
                    dialog.show();
                } catch (Exception e) {
                    // Any failure while building the dialog is only printed, and the main frame
                    // stays open.
                    e.printStackTrace();
                }
            }
        };

        panel.add(input);
        panel.add(button);

        HFrame f = new HFrame();
        f.setRootPanel(panel);
        f.show();
    }
}
