/*
 * Kinds of background file job: local, SFTP and FTP operations, plus archive creation and
 * extraction.
 */
package com.hh.frame.file_client.fileProgress;

/**
 * 后台文件任务的类型
 */
public enum ProgressType {
    local_copy, local_move, local_delete,
    sftp_upload, sftp_download, sftp_delete, sftp_copy,
    ftp_upload, ftp_download, ftp_delete, ftp_copy,
    compress, uncompress
}
