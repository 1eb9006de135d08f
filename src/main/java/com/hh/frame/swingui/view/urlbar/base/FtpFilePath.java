/*
 * Suggests FTP directories by listing them through the given FTPClient, dropping null entries and
 * handing the names to RemoteFilePath for prefix filtering.
 */
package com.hh.frame.swingui.view.urlbar.base;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * FTP路径提示
 */
public class FtpFilePath extends RemoteFilePath {
    public FtpFilePath(FTPClient client) {
        super(dir -> Arrays.stream(client.listDirectories(dir)).filter(Objects::nonNull).map(FTPFile::getName).toList());
    }
}
