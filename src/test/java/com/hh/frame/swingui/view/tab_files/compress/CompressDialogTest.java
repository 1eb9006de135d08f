/*
 * Compresses a folder as tar.gz through ComConfirmComp's dialog, then extracts the archive through
 * UnComConfirmComp's dialog, checking the result on disk each time. It also checks
 * CompressUtil.getBaseName and the text that CompressUtil.main prints.
 */
package com.hh.frame.swingui.view.tab_files.compress;

import static org.junit.Assert.*;

import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.tab_files.Gui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JRadioButton;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class CompressDialogTest extends Gui {
    @Test
    public void compressAsChosenFormatThenExtract() throws Exception {
        File src = tmp.newFolder("xzip");
        FileUtils.writeStringToFile(new File(src, "a.txt"), "aaa", StandardCharsets.UTF_8);
        edt(() -> {
            new ComConfirmComp(src, ComFormatType.zip).show(new HDialog(null, 500, 200, false));
            // The dialog opens with zip chosen; clicking the radio named tar_gz switches the
            // format.
            all(JRadioButton.class, r -> "tar_gz".equals(r.getName())).get(0).doClick();
            return null;
        });
        click(CompressUtil.getLang("startCompress"));
        File arc = new File(tmp.getRoot(), "xzip.tar.gz");
        until("written", () -> {
            try {
                byte[] b = Files.readAllBytes(arc.toPath());
                // Bytes 0x1f 0x8b are the gzip header; a missing or too-short file throws and
                // counts as not yet written.
                return (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b;
            } catch (Exception e) {
                return false;
            }
        });
        // Closing the compress dialog first means the next click() can only find the extract
        // dialog's button.
        disposeAll();
        // The source folder is removed so the extracted file must come from the archive.
        FileUtils.deleteDirectory(src);

        // the target is the sibling folder without the suffix
        edt(() -> {
            new UnComConfirmComp(arc).show(new HDialog(null, 500, 200, false));
            return null;
        });
        click(CompressUtil.getLang("startExtract"));
        // Length 3 is the "aaa" written at the start.
        until("extracted", () -> new File(src, "xzip/a.txt").length() == 3);
        assertEquals("xzip", CompressUtil.getBaseName("xzip.zip"));
        // Only the last suffix is removed, so ".tar" stays in "gzip_a.tar".
        assertEquals("gzip_a.tar", CompressUtil.getBaseName("gzip_a.tar.zip"));
    }

    @Test
    public void mainPrintsTheCompressText() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // stdout goes to a buffer for the call and is put back in finally, even if main throws.
        System.setOut(new PrintStream(out));
        try {
            CompressUtil.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals(CompressUtil.getLang("compress"), out.toString().trim());
        // The printed text is the looked-up label, not its key.
        assertNotEquals("compress", out.toString().trim());
    }
}
