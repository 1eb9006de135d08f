/*
 * Names the backend an IFile talks to; each IFile implementation returns one fixed constant.
 */
package com.hh.frame.file_client;

/**
 * 文件所在的位置类型
 */
public enum FileTypeEnum {
    local, sftp, ftp
}
