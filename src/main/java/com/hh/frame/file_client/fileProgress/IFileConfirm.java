/*
 * Asks how to resolve a name clash, with separate methods for files and directories.
 */
package com.hh.frame.file_client.fileProgress;

/**
 * 目标已存在同名文件或目录时询问用户, 阻塞到用户选择
 */
public interface IFileConfirm {
    ConfirmResult handlerFile(String sourceFileName, int count);

    ConfirmResult handlerDir(String sourceFileName, int count);
}
