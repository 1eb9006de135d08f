package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.FtpFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台任务使用的文件操作, 全部用绝对路径, 不移动任何IFile的当前目录.
 * 本地实现在这里, 远程实现各自使用自己的连接
 */
public abstract class FsOps {

    /**
     * 一个目录项
     */
    public static class Ent {
        public final String name;
        public final boolean dir;
        public final boolean link;
        public final long size;

        public Ent(String name, boolean dir, boolean link, long size) {
            this.name = name;
            this.dir = dir;
            this.link = link;
            this.size = size;
        }
    }

    /**
     * 远程路径用'/'连接, 本地实现另写
     */
    public String child(String dir, String name) {
        return FtpFile.child(dir, name);
    }

    /**
     * 不存在时返回null
     */
    public abstract Ent stat(String path) throws Exception;

    public abstract List<Ent> list(String dir) throws Exception;

    public abstract InputStream read(String path) throws Exception;

    public abstract OutputStream write(String path) throws Exception;

    public abstract void mkdir(String path) throws Exception;

    /**
     * 删除一个文件或空目录
     */
    public abstract void delete(String path, boolean dir) throws Exception;

    public abstract boolean rename(String from, String to);

    public void close() {
    }

    public static final FsOps LOCAL = new FsOps() {
        @Override
        public String child(String dir, String name) {
            return new File(dir, name).getPath();
        }

        @Override
        public Ent stat(String path) throws Exception {
            Path p = new File(path).toPath();
            if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) {
                return null;
            }
            BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            // 链接按文件处理, 不进入链接的目录
            return new Ent(p.getFileName() == null ? path : p.getFileName().toString(), a.isDirectory(), a.isSymbolicLink(), a.isDirectory() ? 0 : a.size());
        }

        @Override
        public List<Ent> list(String dir) throws Exception {
            File[] fs = new File(dir).listFiles();
            if (fs == null) {
                throw new Exception("无法读取目录：" + dir);
            }
            List<Ent> list = new ArrayList<>();
            for (File f : fs) {
                Ent e = stat(f.getPath());
                if (e != null) {
                    list.add(e);
                }
            }
            return list;
        }

        @Override
        public InputStream read(String path) throws Exception {
            return new FileInputStream(path);
        }

        @Override
        public OutputStream write(String path) throws Exception {
            return new FileOutputStream(path);
        }

        @Override
        public void mkdir(String path) throws Exception {
            Files.createDirectories(new File(path).toPath());
        }

        @Override
        public void delete(String path, boolean dir) throws Exception {
            Files.delete(new File(path).toPath());
        }

        @Override
        public boolean rename(String from, String to) {
            try {
                Files.move(new File(from).toPath(), new File(to).toPath());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    };
}
