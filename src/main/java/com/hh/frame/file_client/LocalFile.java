/*
 * Implements the cursor on the local disk with java.io.File, keeping the current directory in cur.
 * On Windows a null cur stands for a virtual root listing every drive, so methods that touch cur
 * check isDrives() first. getParentPath goes up from a drive root to that list, and cd("\\")
 * enters it. toBaseFile reads attributes without following links and adds a POSIX permission
 * string where the file system supports one.
 */
package com.hh.frame.file_client;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件, 由HHFileUtil.newLocalFile创建.
 * Windows上的虚拟根目录"\"列出所有盘符(C:、D:…)
 */
public class LocalFile implements IFile {
    /**
     * Detected from the path separator, so any platform whose separator is a backslash counts as
     * Windows.
     */
    private static final boolean WINDOWS = File.separatorChar == '\\';
    /**
     * cd checks this string before any real-path test, so on Windows "\\" always means the drive
     * list rather than the current drive's root.
     */
    private static final String DRIVES = "\\";
    /**
     * null means the drive list; otherwise it holds an absolute directory.
     */
    private File cur;

    LocalFile(File dir) {
        // The directory is made absolute but neither normalized nor checked; cd does both for
        // later moves.
        this.cur = dir.getAbsoluteFile();
    }

    @Override
    public FileTypeEnum getType() {
        return FileTypeEnum.local;
    }

    @Override
    public String getPath() {
        return isDrives() ? DRIVES : cur.getPath();
    }

    @Override
    public void cd(String path) throws Exception {
        if (WINDOWS && DRIVES.equals(path)) {
            cur = null;
            return;
        }
        // A file or a missing path throws and leaves cur unchanged, as IFile requires.
        if (path == null || !new File(path).isDirectory()) {
            throw new Exception("目录不存在：" + path);
        }
        // Relative paths resolve against the process working directory, and normalize removes .
        // and .., e.g. /a/b/../c becomes /a/c.
        cur = new File(path).toPath().toAbsolutePath().normalize().toFile();
    }

    @Override
    public List<BaseFile> ls() throws Exception {
        List<BaseFile> list = new ArrayList<>();
        // listFiles returns null when cur cannot be read as a directory, which becomes the
        // exception below.
        File[] fs = isDrives() ? File.listRoots() : cur.listFiles();
        if (fs == null) {
            throw new Exception("无法读取目录：" + getPath());
        }
        for (File f : fs) {
            // Entries are not filtered, so hidden files appear; listFiles itself never returns .
            // or ...
            list.add(toBaseFile(f));
        }
        return list;
    }

    @Override
    public String getParentPath() {
        if (isDrives()) {
            return null;
        }
        File p = cur.getParentFile();
        if (p == null) {
            // A root such as C:\ or / has no parent: on Windows it leads up to the drive list,
            // elsewhere the result is null.
            return WINDOWS ? DRIVES : null;
        }
        return p.getPath();
    }

    @Override
    public BaseFile getChildFile(String name) throws Exception {
        // In the drive list a name like C: gets a separator, so it means C:\ rather than the
        // current directory on drive C.
        File f = isDrives() ? new File(name.endsWith(":") ? name + File.separator : name) : new File(cur, name);
        // A dangling symlink fails exists() but is still returned, so broken links can be listed
        // and shown.
        if (!f.exists() && !Files.isSymbolicLink(f.toPath())) {
            throw new Exception("文件不存在：" + f.getPath());
        }
        return toBaseFile(f);
    }

    @Override
    public boolean mkdir(String name) {
        // Nothing can be created in the drive list; File.mkdir also returns false when the name
        // exists or the parent is missing.
        return !isDrives() && new File(cur, name).mkdir();
    }

    @Override
    public boolean rename(String oldName, String newName) {
        // The checks run in order: the drive list, then an existing target, then the move itself;
        // renameTo reports failure as false.
        File to = new File(cur, newName);
        // 目标名已存在时不改名(renameTo在Linux上会覆盖它)
        return !isDrives() && !to.exists() && new File(cur, oldName).renameTo(to);
    }

    private boolean isDrives() {
        return cur == null;
    }

    private BaseFile toBaseFile(File f) throws Exception {
        BaseFile b = new BaseFile(this);
        Path p = f.toPath();
        // 盘符显示为"C:", getAbsolutePath给出"C:\"
        String name = f.getName().isEmpty() ? f.getPath().replace(File.separator, "") : f.getName();
        b.setName(name);
        b.setAbsolutePath(f.getAbsolutePath());
        // isDirectory follows links, so a link to a directory counts as a directory, matching
        // BaseFile.isDir.
        b.setDir(f.isDirectory());
        // NOFOLLOW_LINKS reads the link itself, so a dangling link does not throw here and
        // isSymbolicLink can be true.
        BasicFileAttributes ra = Files.readAttributes(p, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
        // Directories report size 0; for a link, length follows the link to its target.
        b.setSize(f.isDirectory() ? 0 : f.length());
        b.setAccessTime(ra.lastAccessTime().toMillis());
        b.setModifyTime(ra.lastModifiedTime().toMillis());
        b.setCreateTime(ra.creationTime().toMillis());
        if (ra.isSymbolicLink()) {
            b.setType(BaseFile.fileType.link);
            b.setLinkPath(Files.readSymbolicLink(p).toString());
        }
        try {
            // POSIX attributes are only available on file stores that support them; elsewhere the
            // permission string stays null.
            PosixFileAttributes pa = Files.readAttributes(p, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            // The link check comes first because ra describes the link itself, giving l followed
            // by nine permission characters.
            char t = ra.isSymbolicLink() ? 'l' : (ra.isDirectory() ? 'd' : '-');
            b.setPermissionsString(t + PosixFilePermissions.toString(pa.permissions()));
        } catch (UnsupportedOperationException e) {
            // Windows没有posix权限
        }
        return b;
    }
}
