/*
 * Runs one remote file workflow against an FTP server and an SFTP server, each started on loopback
 * per test, with static helpers other tests can reuse. Each test first checks that a wrong
 * password fails to connect, then jobs drives browsing, folder creation, rename, path suggestions,
 * upload by cut, download, size count, search, re-upload and delete through one IFile. run waits
 * up to 20 seconds for a progress job to reach DONE with no logged error. The SFTP test also
 * covers a copy into the same folder and a refused rename.
 */
package com.hh.frame.file_client;

import static org.junit.Assert.*;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountFtpThread;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountSftpThread;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountThread;
import com.hh.frame.file_client.fileSearch.FileSearch;
import com.hh.frame.swingui.view.ftpserver.HFtpServer;
import com.hh.frame.swingui.view.ftpserver.config.FtpServerConfig;
import com.hh.frame.swingui.view.urlbar.base.FtpFilePath;
import com.hh.frame.swingui.view.urlbar.base.PathInterface;
import com.hh.frame.swingui.view.urlbar.base.SFtpFilePath;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FTP against the project's HFtpServer and SFTP against an embedded SSH server, both on loopback.
 */
public class RemoteFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static int freePort() throws Exception {
        // Binding port 0 lets the system pick a free port, which is read and then released.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Starts HFtpServer with its admin user on a free loopback port; home "/" is share/ under serverHome. */
    public static HFtpServer ftpServer(File serverHome, int port) throws Exception {
        // The port is passed through the ftp.port system property, set before the server is built.
        System.setProperty("ftp.port", String.valueOf(port));
        HFtpServer s = new HFtpServer(new FtpServerConfig(), serverHome, "password");
        s.start();
        return s;
    }

    /** Starts an SSH server with SFTP whose "/" is root, user root / pw. */
    public static SshServer sshServer(File root, File hostKey) throws Exception {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the server choose; the test reads the port back with getPort.
        sshd.setPort(0);
        // The host key is generated into the given file when that file does not yet exist.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(hostKey.toPath()));
        sshd.setPasswordAuthenticator((u, p, s) -> "root".equals(u) && "pw".equals(p));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Clients see root as "/", so remote paths map onto files under root.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        sshd.start();
        return sshd;
    }

    static IProgress run(IProgress p) throws Exception {
        p.process();
        // Polls every 20 ms and fails once 20 seconds pass without DONE.
        long end = System.currentTimeMillis() + 20000;
        while (p.getStatus() != JobStatus.DONE) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // A job that finished but logged an error still fails the test.
        assertNull(p.getLogBean().getLastErrMsg());
        return p;
    }

    @Test
    public void ftpFiles() throws Exception {
        int port = freePort();
        HFtpServer server = ftpServer(tmp.newFolder("ftp"), port);
        try {
            try {
                HHFileUtil.newFtpFile("127.0.0.1", port, "admin", "wrong");
                fail();
            } catch (Exception e) {
                // The error message must name the user.
                assertTrue(e.getMessage().contains("admin"));
            }
            FtpFile f = (FtpFile) HHFileUtil.newFtpFile("127.0.0.1", port, "admin", "password");
            // FtpFilePath wraps the same client, so suggestions use the logged-in session.
            jobs(f, ProgressType.ftp_upload, ProgressType.ftp_download, ProgressType.ftp_delete, new FtpFilePath(f.getFtpClient()));
            f.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void sftpFiles() throws Exception {
        SshServer sshd = sshServer(tmp.newFolder("sftp"), new File(tmp.getRoot(), "host.ser"));
        try {
            try {
                HHFileUtil.newSFtpFile("127.0.0.1", sshd.getPort(), "root", "wrong");
                fail();
            } catch (Exception e) {
                assertNotNull(e.getMessage());
            }
            SFtpFile f = (SFtpFile) HHFileUtil.newSFtpFile("127.0.0.1", sshd.getPort(), "root", "pw");
            jobs(f, ProgressType.sftp_upload, ProgressType.sftp_download, ProgressType.sftp_delete, new SFtpFilePath(f.getTool()));
            // A second connection to the same host and port must count as the same host.
            SFtpFile other = (SFtpFile) HHFileUtil.newSFtpFile("127.0.0.1", sshd.getPort(), "root", "pw");
            assertTrue(f.isSameHost(other));
            // copy on the same server, into the same folder: a new name is made
            f.cd("/d2");
            // The copy must get the "_副本(1)" suffix before the extension, leaving a.txt itself
            // unchanged.
            run(ProgressUtil.toCopyOrMoveProgress(Arrays.asList(f.getChildFile("a.txt")), f, ProgressType.sftp_copy));
            assertEquals("aaa", FileUtils.readFileToString(new File(tmp.getRoot(), "sftp/d2/a_副本(1).txt"), StandardCharsets.UTF_8));
            // a rename onto an existing name is refused and both files keep their content
            FileUtils.writeStringToFile(new File(tmp.getRoot(), "sftp/d2/b.txt"), "bbb", StandardCharsets.UTF_8);
            assertFalse(f.rename("b.txt", "a.txt"));
            assertEquals("aaa", FileUtils.readFileToString(new File(tmp.getRoot(), "sftp/d2/a.txt"), StandardCharsets.UTF_8));
            assertEquals("bbb", FileUtils.readFileToString(new File(tmp.getRoot(), "sftp/d2/b.txt"), StandardCharsets.UTF_8));
            f.close();
            // close must disconnect the channel.
            assertFalse(f.getTool().isConnected());
            other.close();
        } finally {
            sshd.stop();
        }
    }

    /** Browse, new folder, rename, upload by cut, download, count, search and delete on one remote IFile. */
    private void jobs(IFile f, ProgressType up, ProgressType down, ProgressType del, PathInterface urls) throws Exception {
        // Both servers start the user at "/", which has no parent.
        assertEquals("/", f.getPath());
        assertNull(f.getParentPath());
        try {
            f.cd("/none");
            fail();
        } catch (Exception e) {
            // A failed cd keeps the previous path.
            assertEquals("/", f.getPath());
        }
        assertTrue(f.mkdir("d"));
        assertTrue(f.rename("d", "d2"));
        assertTrue(f.getChildFile("d2").isDir());
        // "/d" means directory "/" with prefix "d", so only /d2 is suggested.
        assertEquals(Arrays.asList("/d2"), urls.listDirs("/d"));

        File local = tmp.newFolder("local" + up);
        FileUtils.writeStringToFile(new File(local, "up/a.txt"), "aaa", StandardCharsets.UTF_8);
        IFile lf = HHFileUtil.newLocalFile(local);
        f.cd("/d2");
        // a cut to the server removes the local source
        run(ProgressUtil.toCopyOrMoveProgress(Arrays.asList(lf.getChildFile("up")), f, up, true));
        assertFalse(new File(local, "up").exists());
        f.cd("/d2/up");
        assertEquals(3, f.getChildFile("a.txt").getSize());
        // getParentPath is "/d2" here, so appending "/up" rebuilds the current path.
        assertEquals("/d2/up", f.getParentPath() + "/up");

        run(ProgressUtil.toCopyOrMoveProgress(Arrays.asList(f.getChildFile("a.txt")), lf, down));
        assertEquals("aaa", FileUtils.readFileToString(new File(local, "a.txt"), StandardCharsets.UTF_8));

        f.cd("/d2");
        List<BaseFile> up2 = Arrays.asList(f.getChildFile("up"));
        // The counter matching the protocol is chosen by checking which upload type was given.
        CountThread count = up == ProgressType.ftp_upload ? new CountFtpThread(up2) : new CountSftpThread(up2);
        count.start();
        // Waits at most 20 seconds for the count.
        count.join(20000);
        // Only a.txt is inside, holding the 3 bytes of "aaa".
        assertEquals(3L, count.getSize());

        f.cd("/");
        FileSearch s = FileSearch.getSearchTool(f, "a.*", false, false);
        s.run();
        assertNull(s.getLogBean().getLastErrMsg());
        BaseFile hit = s.getSearchResult().poll();
        // The first hit must be the uploaded file, and searching must not change the current path.
        assertEquals("/d2/up/a.txt", hit.getAbsolutePath());
        assertEquals("/", f.getPath());

        f.cd("/d2");
        // Re-uploads the downloaded a.txt into /d2, then deletes up, leaving a single entry.
        run(ProgressUtil.toCopyOrMoveProgress(Arrays.asList(lf.getChildFile("a.txt")), f, up));
        run(ProgressUtil.getDeleteProgress(up2, del));
        assertEquals(1, f.ls().size());
        assertEquals("/d2", f.getPath());
    }
}
