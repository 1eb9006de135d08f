package com.hh.frame.file_client.fileProgress.progress.thread.count;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

/**
 * 统计本地文件大小, 不进入链接的目录
 */
public class CountLocalThread extends CountThread {
    private final List<File> files;

    public CountLocalThread(List<File> files) {
        this.files = files;
    }

    @Override
    protected void count() throws Exception {
        for (File f : files) {
            Files.walkFileTree(f.toPath(), new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    size.addAndGet(attrs.isDirectory() ? 0 : attrs.size());
                    return stop ? FileVisitResult.TERMINATE : FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(Path file, IOException exc) {
                    return stop ? FileVisitResult.TERMINATE : FileVisitResult.CONTINUE;
                }
            });
            if (stop) {
                return;
            }
        }
    }
}
