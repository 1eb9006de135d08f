/*
 * Exercises the copy, move, delete, compress and uncompress jobs built by ProgressUtil against
 * real files in a JUnit temporary folder. Each test lays out files with write and wraps each
 * source as a BaseFile taken through its parent's local IFile. It then hands the job to run, which
 * attaches an IFileConfirm, calls process and polls the status until DONE. Name conflicts are
 * answered by Answers, which returns scripted options in turn and records every prompt, so a test
 * can check both which prompts appeared and what landed on disk. A job counts as clean when its
 * log bean holds no last error message.
 */
package com.hh.frame.file_client.fileProgress.progress;

import static org.junit.Assert.*;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.fileProgress.ConfirmResult;
import com.hh.frame.file_client.fileProgress.IFileConfirm;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.swingui.view.tab_files.compress.ComFormatType;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgressUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Answers every prompt with the given options in turn and records the names asked about. */
    static class Answers implements IFileConfirm {
        /**
         * Each prompt in order as "f:" or "d:" followed by the name; its size also picks the next
         * option.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * Answers are given in turn; once they run out, the last one repeats for every later
         * prompt.
         */
        final ConfirmResult.Options[] opts;
        /**
         * Copied into every result as the all-the-same flag, the "apply to all" choice.
         */
        final boolean all;

        Answers(boolean all, ConfirmResult.Options... opts) {
            this.all = all;
            this.opts = opts;
        }

        /**
         * Picks the option by the prompt count so far, capped at the last index: with three
         * options the first prompt gets opts[0] and the fourth gets opts[2] again. The prompt is
         * recorded only after the choice. An empty opts array gives index -1 and throws.
         */
        private ConfirmResult next(String kind, String name) {
            ConfirmResult r = new ConfirmResult();
            r.setOption(opts[Math.min(asked.size(), opts.length - 1)]);
            r.setAllTheSame(all);
            asked.add(kind + name);
            return r;
        }

        /**
         * File and folder prompts share one counter, so options are used in prompt order whatever
         * the kind.
         */
        public ConfirmResult handlerFile(String n, int c) {
            return next("f:", n);
        }

        public ConfirmResult handlerDir(String n, int c) {
            return next("d:", n);
        }
    }

    /**
     * FileUtils creates any missing parent folders, so paths such as "d/x.txt" need no mkdirs.
     */
    static File write(File f, String text) throws Exception {
        FileUtils.writeStringToFile(f, text, StandardCharsets.UTF_8);
        return f;
    }

    static String read(File f) throws Exception {
        return FileUtils.readFileToString(f, StandardCharsets.UTF_8);
    }

    /**
     * Opens a local IFile on each file's parent and takes the named child from it, so one list can
     * mix files and folders.
     */
    static List<BaseFile> items(File... fs) throws Exception {
        List<BaseFile> l = new ArrayList<>();
        for (File f : fs) {
            IFile i = HHFileUtil.newLocalFile(f.getParentFile());
            l.add(i.getChildFile(f.getName()));
        }
        return l;
    }

    /**
     * The confirm must be attached before process, and the assertion rules out a job that has
     * already finished. The loop waits whether process runs the job in place or elsewhere,
     * checking every 20 ms and failing after 20 seconds.
     */
    static IProgress run(IProgress p, IFileConfirm c) throws Exception {
        p.setIFileConfirm(c);
        assertNotEquals(JobStatus.DONE, p.getStatus());
        p.process();
        long end = System.currentTimeMillis() + 20000;
        while (p.getStatus() != JobStatus.DONE) {
            assertTrue("job never reached DONE", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return p;
    }

    @Test
    public void copyAsksOnSameNamesAndMergesFolders() throws Exception {
        File src = tmp.newFolder("src"), dst = tmp.newFolder("dst");
        write(new File(src, "d/x.txt"), "new x");
        write(new File(src, "d/y.txt"), "new y");
        write(new File(src, "a.txt"), "new a");
        write(new File(dst, "d/x.txt"), "old x");
        write(new File(dst, "a.txt"), "old a");
        // merge the folder, replace x.txt, skip a.txt
        Answers ans = new Answers(false, ConfirmResult.Options.OVERRIDE, ConfirmResult.Options.REPLACE, ConfirmResult.Options.SKIP);
        // Copies folder d into dst, where d and d/x.txt already exist. a.txt is not part of this
        // job, so only two prompts come: the folder, answered OVERRIDE to merge, and x.txt,
        // answered REPLACE. The scripted SKIP is never reached.
        IProgress p = ProgressUtil.toCopyOrMoveProgress(items(new File(src, "d")), HHFileUtil.newLocalFile(dst), ProgressType.local_copy);
        run(p, ans);
        assertNull(p.getLogBean().getLastErrMsg());
        // y.txt has no counterpart in dst, so it is copied without a prompt.
        assertEquals(Arrays.asList("d:d", "f:x.txt"), ans.asked);
        assertEquals("new x", read(new File(dst, "d/x.txt")));
        assertEquals("new y", read(new File(dst, "d/y.txt")));
        assertEquals(100, p.getInfo().getProgress());
        // The job reports full progress and two items done once the merge ends.
        assertEquals(2, p.getInfo().getDoneCount());

        // a.txt raises one file prompt and d one folder prompt; with all set, any later conflict
        // of either kind reuses those answers.
        Answers skip = new Answers(true, ConfirmResult.Options.SKIP);
        run(ProgressUtil.toCopyOrMoveProgress(items(new File(src, "a.txt"), new File(src, "d")), HHFileUtil.newLocalFile(dst), ProgressType.local_copy), skip);
        assertEquals("old a", read(new File(dst, "a.txt")));
        // "apply to all" answers later conflicts of the same kind without asking again
        assertEquals(2, skip.asked.size());
    }

    @Test
    public void cancelEndsTheJobWithoutError() throws Exception {
        File src = tmp.newFolder("src"), dst = tmp.newFolder("dst");
        write(new File(src, "a.txt"), "new");
        write(new File(dst, "a.txt"), "old");
        // CANCEL on the only conflict of a move ends the job: the source stays, the target keeps
        // its old text, and no error is logged.
        IProgress p = run(ProgressUtil.toCopyOrMoveProgress(items(new File(src, "a.txt")), HHFileUtil.newLocalFile(dst), ProgressType.local_move),
                new Answers(false, ConfirmResult.Options.CANCEL));
        assertNull(p.getLogBean().getLastErrMsg());
        assertTrue(new File(src, "a.txt").exists());
        assertEquals("old", read(new File(dst, "a.txt")));
    }

    @Test
    public void pasteIntoTheSameFolderMakesACopyName() throws Exception {
        File dir = tmp.newFolder("dir");
        write(new File(dir, "a.txt"), "a");
        write(new File(dir, "a_副本(1).txt"), "a1");
        Answers ans = new Answers(false, ConfirmResult.Options.REPLACE);
        // Copying a.txt into its own folder never prompts, even though REPLACE is scripted. It
        // takes the first free copy name instead, passing over a_副本(1).txt, which exists, so the
        // new copy is a_副本(2).txt and the older copy is untouched.
        run(ProgressUtil.toCopyOrMoveProgress(items(new File(dir, "a.txt")), HHFileUtil.newLocalFile(dir), ProgressType.local_copy), ans);
        assertTrue(ans.asked.isEmpty());
        assertEquals("a", read(new File(dir, "a_副本(2).txt")));
        assertEquals("a1", read(new File(dir, "a_副本(1).txt")));
    }

    @Test
    public void moveRemovesTheSourceAndRefusesItsOwnSubfolder() throws Exception {
        File src = tmp.newFolder("src"), dst = tmp.newFolder("dst");
        write(new File(src, "d/e/x.txt"), "x");
        write(new File(dst, "d/old.txt"), "o");
        // Moving d onto an existing dst/d merges the two: d/e/x.txt arrives, old.txt stays, and
        // src/d is removed.
        IProgress p = run(ProgressUtil.toCopyOrMoveProgress(items(new File(src, "d")), HHFileUtil.newLocalFile(dst), ProgressType.local_move),
                new Answers(false, ConfirmResult.Options.OVERRIDE));
        assertNull(p.getLogBean().getLastErrMsg());
        assertFalse(new File(src, "d").exists());
        assertEquals("x", read(new File(dst, "d/e/x.txt")));
        assertTrue(new File(dst, "d/old.txt").exists());

        // Copying dst/d into its own subfolder d/e must end with a logged error. No confirm is
        // passed because no prompt is expected.
        IProgress bad = run(ProgressUtil.toCopyOrMoveProgress(items(new File(dst, "d")), HHFileUtil.newLocalFile(new File(dst, "d/e")), ProgressType.local_copy), null);
        assertNotNull(bad.getLogBean().getLastErrMsg());
    }

    @Test
    public void deleteRemovesFoldersAndReportsAMissingSource() throws Exception {
        File dir = tmp.newFolder("dir");
        write(new File(dir, "d/e/x.txt"), "x");
        write(new File(dir, "f.txt"), "f");
        List<BaseFile> l = items(new File(dir, "d"), new File(dir, "f.txt"));
        // A folder with nested content and a plain file are deleted in one job, leaving the
        // directory empty.
        IProgress p = run(ProgressUtil.getDeleteProgress(l, ProgressType.local_delete), null);
        assertNull(p.getLogBean().getLastErrMsg());
        assertEquals(0, dir.list().length);
        // The same items, now gone, must produce an error message rather than pass silently.
        IProgress again = run(ProgressUtil.getDeleteProgress(l, ProgressType.local_delete), null);
        assertNotNull(again.getLogBean().getLastErrMsg());
    }

    @Test
    public void compressAndUncompressZip() throws Exception {
        File src = tmp.newFolder("数据");
        write(new File(src, "a.txt"), "aaa");
        write(new File(src, "子/b.txt"), "bbb");
        File arc = new File(tmp.getRoot(), "out.zip");
        // A zip archive begins with the bytes 'P','K', so checking the first byte shows the output
        // really is a zip.
        IProgress c = run(ProgressUtil.getCompressProgress(src, arc, ComFormatType.zip), null);
        assertNull(c.getLogBean().getLastErrMsg());
        assertEquals('P', FileUtils.readFileToByteArray(arc)[0]);
        File out = tmp.newFolder("x");
        IProgress u = run(ProgressUtil.getUnCompressProgress(arc, out, ComFormatType.zip), null);
        assertNull(u.getLogBean().getLastErrMsg());
        // Entries keep the top folder name, so the content lands under out/数据 with its non-ASCII
        // names intact.
        assertEquals("aaa", read(new File(out, "数据/a.txt")));
        assertEquals("bbb", read(new File(out, "数据/子/b.txt")));
    }

    @Test
    public void uncompressRejectsEntriesLeavingTheTarget() throws Exception {
        File arc = new File(tmp.getRoot(), "evil.zip");
        // Hand-builds a zip whose only entry, ../evil.txt, would resolve to the temporary root
        // beside out.
        try (ZipArchiveOutputStream z = new ZipArchiveOutputStream(new FileOutputStream(arc))) {
            z.putArchiveEntry(new ZipArchiveEntry("../evil.txt"));
            z.write("x".getBytes());
            z.closeArchiveEntry();
        }
        File out = tmp.newFolder("out");
        IProgress u = run(ProgressUtil.getUnCompressProgress(arc, out, ComFormatType.zip), null);
        // The job must log an error and leave no evil.txt outside the target.
        assertNotNull(u.getLogBean().getLastErrMsg());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
