/*
 * Holds one directory entry as a mutable record that the local, FTP and SFTP listings fill through
 * setters, together with the IFile that produced it. Times are in milliseconds. The type falls
 * back to the dir flag when none was set, so listings only call setType for links.
 */
package com.hh.frame.file_client;

/**
 * 一个目录项
 */
public class BaseFile {
    /**
     * Kind of entry as getType reports it; the constant names are lower-case.
     */
    public enum fileType {
        file, dir, link
    }

    private String name;
    private boolean dir;
    /**
     * Directories get 0 in local and SFTP listings; FTP clamps negative sizes to 0.
     */
    private long size;
    private String absolutePath;
    private long accessTime;
    private long modifyTime;
    /**
     * FTP and SFTP listings copy the modification time here; only LocalFile reads a real creation
     * time.
     */
    private long createTime;
    /**
     * An ls-style string such as drwxr-xr-x; it stays null when the local file system has no POSIX
     * permissions.
     */
    private String permissionsString;
    private fileType type;
    /**
     * Set only for link entries; stays null otherwise.
     */
    private String linkPath;
    /**
     * The cursor that listed this entry, letting callers reach the same connection and current
     * directory.
     */
    private IFile ifile;

    public BaseFile(IFile ifile) {
        this.ifile = ifile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 指向目录的链接也算目录
     */
    public boolean isDir() {
        return dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * 毫秒
     */
    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    /**
     * 毫秒
     */
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPermissionsString() {
        return permissionsString;
    }

    public void setPermissionsString(String permissionsString) {
        this.permissionsString = permissionsString;
    }

    /**
     * 未设置时按isDir给出dir或file
     */
    public fileType getType() {
        // For example, a plain directory has no type set and reports dir, while a link to a
        // directory reports link even though isDir is true.
        if (type == null) {
            return dir ? fileType.dir : fileType.file;
        }
        return type;
    }

    public void setType(fileType type) {
        this.type = type;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public IFile getIfile() {
        return ifile;
    }

    public void setIfile(IFile ifile) {
        this.ifile = ifile;
    }
}
