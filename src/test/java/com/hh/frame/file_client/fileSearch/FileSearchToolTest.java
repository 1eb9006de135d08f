/*
 * Runs FileSearch over a temporary tree and checks which names match a pattern under the
 * case-sensitive and show-hidden flags. search runs the tool on the calling thread, requires DONE,
 * and gathers the names into a sorted set with a trailing slash for folders, so the expected
 * strings are in lexicographic order. It also checks that each result's absolute path ends in its
 * own name.
 */
package com.hh.frame.file_client.fileSearch;

import static org.junit.Assert.*;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.HHFileUtil;
import com.hh.frame.file_client.IFile;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSearchToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Set<String> search(IFile f, String text, boolean cs, boolean hidden) {
        FileSearch s = FileSearch.getSearchTool(f, text, cs, hidden);
        s.run();
        assertEquals(JobStatus.DONE, s.getJobStatus());
        Set<String> names = new TreeSet<>();
        for (BaseFile b : s.getSearchResult()) {
            names.add(b.getName() + (b.isDir() ? "/" : ""));
            assertTrue(b.getAbsolutePath().endsWith(File.separator + b.getName()));
        }
        return names;
    }

    @Test
    public void matchesWildcardsCaseAndHiddenItems() throws Exception {
        File root = tmp.getRoot();
        new File(root, "Test/sub").mkdirs();
        new File(root, "Test/sub/note.txt").createNewFile();
        new File(root, "at").createNewFile();
        new File(root, ".hidden_t.txt").createNewFile();
        new File(root, "other.log").createNewFile();
        IFile f = HHFileUtil.newLocalFile(root);
        // Case-sensitive and without hidden items: Test and at both end in their only lowercase t,
        // while the pattern needs a character after a t, and sub has no t. The dot file is left
        // out.
        assertEquals("[note.txt, other.log]", search(f, "*t*?*", true, false).toString());
        // Case-insensitive with hidden items shown, so the dot file now matches.
        assertEquals("[.hidden_t.txt, note.txt]", search(f, "*.txt", false, true).toString());
        // text without wildcards matches names that contain it
        assertEquals("[note.txt, other.log]", search(f, "o", false, false).toString());
        // ? stands for exactly one character, so a? matches only the two-letter name at.
        assertEquals("[at]", search(f, "a?", false, false).toString());
    }

    @Test
    public void reportsAMissingStartFolderAndStops() throws Exception {
        // A start folder that does not exist still ends in DONE, with the problem recorded in the
        // log.
        IFile f = HHFileUtil.newLocalFile(new File(tmp.getRoot(), "gone"));
        FileSearch s = FileSearch.getSearchTool(f, "x", false, false);
        s.run();
        assertEquals(JobStatus.DONE, s.getJobStatus());
        assertNotNull(s.getLogBean().getLastErrMsg());
        FileSearch stopped = FileSearch.getSearchTool(HHFileUtil.newLocalFile(tmp.getRoot()), "x", false, false);
        // Calling stopSearch before run still lets run end in DONE.
        stopped.stopSearch();
        stopped.run();
        assertEquals(JobStatus.DONE, stopped.getJobStatus());
    }
}
