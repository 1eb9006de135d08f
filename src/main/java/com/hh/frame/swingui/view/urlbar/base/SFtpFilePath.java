package com.hh.frame.swingui.view.urlbar.base;

import com.jcraft.jsch.ChannelSftp;

import java.util.ArrayList;
import java.util.List;

/**
 * SFTP路径提示
 */
public class SFtpFilePath implements PathInterface {
    private final ChannelSftp channel;

    public SFtpFilePath(ChannelSftp channel) {
        this.channel = channel;
    }

    @Override
    public List<String> listDirs(String text) {
        List<String> list = new ArrayList<>();
        int i = text.lastIndexOf('/');
        if (i < 0) {
            return list;
        }
        String dir = text.substring(0, i + 1);
        String prefix = text.substring(i + 1).toLowerCase();
        try {
            for (ChannelSftp.LsEntry e : channel.ls(dir)) {
                String n = e.getFilename();
                if (e.getAttrs().isDir() && !".".equals(n) && !"..".equals(n) && n.toLowerCase().startsWith(prefix)) {
                    list.add(dir + n);
                }
            }
        } catch (Exception e) {
            // 列不出时不给提示
        }
        return list;
    }
}
