/*
 * Runs the FTP and SFTP demo windows against local servers. Each test starts a server in the
 * inherited tmp folder and points the demo at it with system properties. demo then opens the
 * folder, waits for the one-entry listing, checks for an active server session, closes the dialog
 * and waits until no session is left. The finally blocks stop each server even when an assertion
 * fails.
 */
package com.hh.frame.swingui.view.test.tab_file;

import static org.junit.Assert.*;

import com.hh.frame.file_client.RemoteFileTest;
import com.hh.frame.swingui.view.ftpserver.HFtpServer;
import com.hh.frame.swingui.view.tab_files.Gui;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.sshd.server.SshServer;
import org.junit.Test;

/**
 * FtpCompTest and SftpCompTest pointed at servers on loopback: the folder is listed while the dialog
 * is open and the connection is closed with it.
 */
public class RemoteCompDemosTest extends Gui {
    /**
     * kind is the system-property prefix, as in ftp.host. connected reports whether the server has
     * a live session, and main launches the demo.
     */
    private static void demo(String kind, Callable<Boolean> connected, Callable<Void> main) throws Exception {
        System.setProperty(kind + ".host", "127.0.0.1");
        edt(main);
        // the button opens a modal dialog, so it is clicked later on the EDT
        SwingUtilities.invokeLater(() -> all(AbstractButton.class, b -> "打开文件夹".equals(b.getText())).get(0).doClick());
        // Each server root holds a single directory (share/d under the FTP home, d under the SFTP
        // root), so a one-row table means the listing has arrived.
        until("listing", () -> !all(JTable.class, t -> t.getRowCount() == 1).isEmpty());
        assertTrue(connected.call());
        edt(() -> {
            JDialog d = all(JDialog.class, x -> true).get(0);
            d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        // An exception from the session check counts as not yet closed, so the wait keeps polling.
        until("closed", () -> {
            try {
                return !connected.call();
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void ftpDemo() throws Exception {
        File home = tmp.newFolder("ftp");
        HFtpServer server = RemoteFileTest.ftpServer(home, RemoteFileTest.freePort());
        try {
            new File(home, "share/d").mkdirs();
            System.setProperty("ftp.user", "admin");
            System.setProperty("ftp.password", "password");
            // Sessions are read from the server object itself, so the check does not depend on the
            // demo's own state.
            demo("ftp", () -> !server.getActiveSessions().isEmpty(), () -> {
                FtpCompTest.main(new String[0]);
                return null;
            });
        } finally {
            server.stop();
        }
    }

    @Test
    public void sftpDemo() throws Exception {
        File root = tmp.newFolder("sftp");
        new File(root, "d").mkdir();
        // The host key is stored as host.ser under the tmp root, and the port comes from the
        // started server rather than a fixed number.
        SshServer sshd = RemoteFileTest.sshServer(root, new File(tmp.getRoot(), "host.ser"));
        try {
            System.setProperty("sftp.port", String.valueOf(sshd.getPort()));
            System.setProperty("sftp.password", "pw");
            demo("sftp", () -> !sshd.getActiveSessions().isEmpty(), () -> {
                SftpCompTest.main(new String[0]);
                return null;
            });
        } finally {
            sshd.stop();
        }
    }
}
