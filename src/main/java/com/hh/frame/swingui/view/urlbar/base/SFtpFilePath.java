/*
 * Gives RemoteFilePath the SFTP directory names from ChannelSftp.ls, keeping only entries whose
 * attributes mark a directory.
 */
package com.hh.frame.swingui.view.urlbar.base;

import com.jcraft.jsch.ChannelSftp;

/**
 * SFTP路径提示
 */
public class SFtpFilePath extends RemoteFilePath {
    public SFtpFilePath(ChannelSftp channel) {
        super(dir -> channel.ls(dir).stream().filter(e -> e.getAttrs().isDir()).map(ChannelSftp.LsEntry::getFilename).toList());
    }
}
