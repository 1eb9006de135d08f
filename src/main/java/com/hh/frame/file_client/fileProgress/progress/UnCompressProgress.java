package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.swingui.view.tab_files.compress.ComFormatType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * 把zip或tar.gz解压到目标目录; 条目路径不得离开目标目录
 */
class UnCompressProgress extends AbsProgress {
    private final File archive;
    private final File targetDir;
    private final ComFormatType type;

    UnCompressProgress(File archive, File targetDir, ComFormatType type) {
        super(ProgressType.uncompress, archive.getName() + " -> " + targetDir.getAbsolutePath(), false);
        this.archive = archive;
        this.targetDir = targetDir;
        this.type = type;
    }

    @Override
    protected void work() throws Exception {
        if (type == ComFormatType.zip) {
            try (ZipFile zip = ZipFile.builder().setFile(archive).setCharset(StandardCharsets.UTF_8).get()) {
                long total = 0;
                for (Enumeration<ZipArchiveEntry> en = zip.getEntries(); en.hasMoreElements(); ) {
                    total += Math.max(0, en.nextElement().getSize());
                }
                info.setTotalSize(total);
                for (Enumeration<ZipArchiveEntry> en = zip.getEntries(); en.hasMoreElements() && !quit; ) {
                    ZipArchiveEntry e = en.nextElement();
                    try (InputStream in = zip.getInputStream(e)) {
                        extract(e, in);
                    }
                }
            }
        } else {
            info.setTotalSize(archive.length());
            try (GzipCompressorInputStream gz = new GzipCompressorInputStream(new BufferedInputStream(Files.newInputStream(archive.toPath())));
                 TarArchiveInputStream tar = new TarArchiveInputStream(gz, StandardCharsets.UTF_8.name())) {
                ArchiveEntry e;
                while (!quit && (e = tar.getNextEntry()) != null) {
                    extract(e, tar);
                    info.addDone(0, gz.getCompressedCount() - info.getDoneSize());
                }
            }
        }
    }

    private void extract(ArchiveEntry e, InputStream in) throws Exception {
        Path root = targetDir.toPath().toAbsolutePath().normalize();
        Path p = root.resolve(e.getName()).normalize();
        if (!p.startsWith(root)) {
            throw new Exception("压缩包中的路径不合法：" + e.getName());
        }
        info.setInfo(e.getName());
        if (e.isDirectory()) {
            Files.createDirectories(p);
            return;
        }
        Files.createDirectories(p.getParent());
        try (OutputStream out = Files.newOutputStream(p)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while (!quit && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (type == ComFormatType.zip) {
                    info.addDone(0, n);
                }
            }
        }
        info.addDone(1, 0);
    }
}
