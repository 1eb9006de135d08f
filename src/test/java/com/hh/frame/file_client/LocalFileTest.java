/*
 * Drives a local IFile through a temp folder. Opening a file makes its folder current, and the
 * listing holds a folder, a file and a symbolic link. The test then checks cd, mkdir and rename, a
 * refused rename, a refused cd onto a file, a failed child lookup, and the root's null parent.
 */
package com.hh.frame.file_client;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void browsesAFolder() throws Exception {
        File root = tmp.getRoot();
        new File(root, "d").mkdir();
        Files.write(new File(root, "a.txt").toPath(), "abc".getBytes());
        // The link points at d, yet it must be reported with the link type.
        Files.createSymbolicLink(new File(root, "ln").toPath(), new File(root, "d").toPath());
        // a plain file makes its folder current
        IFile f = HHFileUtil.newLocalFile(new File(root, "a.txt"));
        assertEquals(root.getPath(), f.getPath());
        List<BaseFile> ls = f.ls();
        // Three entries: d, a.txt and ln.
        assertEquals(3, ls.size());
        // A plain file's string starts with '-' followed by the owner read flag.
        assertTrue(f.getChildFile("a.txt").getPermissionsString().startsWith("-r"));
        BaseFile ln = f.getChildFile("ln");
        assertEquals(BaseFile.fileType.link, ln.getType());

        // Moving into d makes the temp root its parent path.
        f.cd(f.getChildFile("d").getAbsolutePath());
        assertEquals(root.getPath(), f.getParentPath());
        assertTrue(f.mkdir("n"));
        assertTrue(f.rename("n", "m"));
        assertTrue(new File(root, "d/m").isDirectory());
        // renaming onto an existing name fails and leaves both files as they were
        Files.write(new File(root, "d/x").toPath(), "x".getBytes());
        Files.write(new File(root, "d/y").toPath(), "y".getBytes());
        assertFalse(f.rename("x", "y"));
        assertEquals("x", new String(Files.readAllBytes(new File(root, "d/x").toPath())));
        assertEquals("y", new String(Files.readAllBytes(new File(root, "d/y").toPath())));
        // A cd onto a plain file must throw a message naming it and leave the current path at d.
        try {
            f.cd(new File(root, "a.txt").getPath());
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("a.txt"));
        }
        assertEquals(new File(root, "d").getPath(), f.getPath());
        // A missing child must throw rather than return null.
        try {
            f.getChildFile("none");
            fail();
        } catch (Exception e) {
            // expected
        }
        // "/" is the top, so it has no parent path.
        f.cd("/");
        assertNull(f.getParentPath());
    }
}
