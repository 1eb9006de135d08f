/*
 * Compresses one local file or directory tree into a zip or tar.gz archive as a background task.
 * work() first counts files and bytes with CopyProgress.count, so progress can be measured by
 * size. It then walks the tree depth first through add(), naming each entry under the source's own
 * name. A quit or a failure deletes the partial archive.
 */
package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.swingui.view.tab_files.compress.ComFormatType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

/**
 * 把一个文件或目录压缩为zip或tar.gz, 条目名以源文件名开头
 */
class CompressProgress extends AbsProgress {
    private final File src;
    private final File target;
    private final ComFormatType type;

    CompressProgress(File src, File target, ComFormatType type) {
        super(ProgressType.compress, src.getName() + " -> " + target.getAbsolutePath(), false);
        this.src = src;
        this.target = target;
        this.type = type;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void work() throws Exception {
        // count fills total[0] and total[1], which become the total count and total size below.
        long[] total = new long[2];
        CopyProgress.count(FsOps.LOCAL, src.getPath(), total);
        info.setTotalCount(total[0]);
        info.setTotalSize(total[1]);
        boolean ok = false;
        // The target file is created before the format is chosen; any ComFormatType other than zip
        // produces tar.gz.
        OutputStream fo = new BufferedOutputStream(new FileOutputStream(target));
        ArchiveOutputStream out;
        if (type == ComFormatType.zip) {
            ZipArchiveOutputStream zip = new ZipArchiveOutputStream(fo);
            // UTF-8 entry names keep non-ASCII file names intact.
            zip.setEncoding(StandardCharsets.UTF_8.name());
            out = zip;
        } else {
            TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(fo), StandardCharsets.UTF_8.name());
            // The POSIX modes allow names longer than 100 characters and sizes that the classic
            // tar header cannot hold.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            out = tar;
        }
        try {
            add(out, src, src.getName());
            out.finish();
            // ok stays false after a quit, so a stopped archive is deleted too.
            ok = !quit;
        } finally {
            // Closing the archive also closes the wrapped gzip and file streams, which releases
            // the file before deleteIfExists.
            out.close();
            if (!ok) {
                Files.deleteIfExists(target.toPath());
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void add(ArchiveOutputStream out, File f, String name) throws Exception {
        // Checked on each entry, so a quit stops the walk between files.
        if (quit) {
            return;
        }
        info.setInfo(name);
        // A link to a directory is not treated as a directory, so the walk never descends through
        // links.
        boolean dir = f.isDirectory() && !Files.isSymbolicLink(f.toPath());
        // Directory entries end in a slash, e.g. a source docs gives docs/ and then docs/a.txt.
        ArchiveEntry entry = out.createArchiveEntry(f, dir ? name + "/" : name);
        out.putArchiveEntry(entry);
        if (!dir) {
            try (InputStream in = new BufferedInputStream(Files.newInputStream(f.toPath()))) {
                byte[] buf = new byte[64 * 1024];
                int n;
                // The loop ends at end of stream or on quit; a truncated entry is removed along
                // with the deleted archive.
                while (!quit && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    // Bytes are counted as they are written, so getProgress moves within a large
                    // file.
                    info.addDone(0, n);
                }
            }
            // The file is counted once its copy loop ends.
            info.addDone(1, 0);
        }
        // Each entry is closed before its children are added, since the archive holds only one
        // open entry at a time.
        out.closeArchiveEntry();
        if (dir) {
            File[] children = f.listFiles();
            // listFiles returns null for an unreadable directory, which is then stored as an empty
            // directory.
            if (children != null) {
                for (File c : children) {
                    // Child names extend the parent's name, so paths inside the archive start at
                    // the source's name.
                    add(out, c, name + "/" + c.getName());
                }
            }
        }
    }
}
