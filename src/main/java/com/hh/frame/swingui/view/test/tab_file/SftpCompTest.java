/*
 * Demo that browses a server over SFTP in a TabFileComp dialog. A text input holds the remote
 * start directory, which defaults to the root. Each button click opens a new SFTP connection,
 * changes to that directory and shows a dialog with directory and file popup menus. Any failure is
 * printed, and the main frame stays open.
 */
package com.hh.frame.swingui.view.test.tab_file;

import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.SFtpFile;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.tab_files.TabFileComp;
import com.hh.frame.swingui.view.tab_files.menu.DirPopMenu;
import com.hh.frame.swingui.view.tab_files.menu.FilePopMenu;
import com.hh.frame.swingui.view.ui.HHSwingUi;

public class SftpCompTest {
    public static void main(String[] args) throws Exception {
        HHSwingUi.init();
        HPanel panel = new HPanel();

        TextInput input = new TextInput();
        input.setValue("/");

        HButton button = new HButton("打开文件夹") {
            @Override
            protected void onClick() {
                try {
                    super.onClick();

                    // Host, port, user and password default to the fixed values and can be
                    // set through system properties; only the start directory comes from the input.
                    SFtpFile f = (SFtpFile) HHFileUtil.newSFtpFile(System.getProperty("sftp.host", "192.168.2.189"),
                            Integer.getInteger("sftp.port", 22), System.getProperty("sftp.user", "root"),
                            System.getProperty("sftp.password", "<password>"));
                    try {
                        // cd runs before TabFileComp is built, so a bad path throws before any
                        // dialog exists; finally still closes f, and the outer catch prints the
                        // error.
                        f.cd(input.getValue());
                        DirPopMenu dirMenu = new DirPopMenu();
                        TabFileComp tc = new TabFileComp(f, dirMenu, new FilePopMenu());
                        HDialog dialog = new HDialog() {
                            // Closing the dialog disposes it; each click builds a new dialog
                            // rather than reusing one.
                            @Override
                            protected void closeEvent() {
                                dispose();
                            }
                        };
                        dialog.setRootPanel(tc.getPanel());
                        dialog.show();
                    } finally {
                        // Also after a failed cd, so each click releases its connection.
                        f.close();
                    }
                } catch (Exception e) {
                    // Connection, directory or UI errors end up here and are only printed.
                    e.printStackTrace();
                }
            }
        };


        // The input and the button sit side by side in the frame's root panel.
        panel.add(input);
        panel.add(button);

        HFrame f = new HFrame();
        f.setRootPanel(panel);
        f.show();
    }
}
