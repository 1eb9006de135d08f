/*
 * Contract for a stateful cursor over one directory tree. Callers cd to an absolute path, and then
 * ls, getChildFile, mkdir and rename act on names relative to that current directory.
 */
package com.hh.frame.file_client;

import java.util.List;

/**
 * 一个目录上的游标: 先cd到绝对路径, 再ls列出其中的文件
 */
public interface IFile {

    FileTypeEnum getType();

    /**
     * 当前目录的绝对路径
     */
    String getPath();

    /**
     * 进入绝对路径path; 不是已存在的目录时抛出异常, 当前目录不变
     */
    void cd(String path) throws Exception;

    /**
     * 当前目录下的所有文件和目录(含隐藏的, 不含.和..)
     */
    List<BaseFile> ls() throws Exception;

    /**
     * 当前目录的上级目录, 在根目录时返回null
     */
    String getParentPath() throws Exception;

    /**
     * Looks up one entry of the current directory by name; the implementations throw when it does
     * not exist.
     */
    BaseFile getChildFile(String name) throws Exception;

    /**
     * Creates name under the current directory; false means nothing was created.
     */
    boolean mkdir(String name) throws Exception;

    boolean rename(String oldName, String newName) throws Exception;
}
