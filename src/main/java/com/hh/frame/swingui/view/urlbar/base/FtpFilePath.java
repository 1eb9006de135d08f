package com.hh.frame.swingui.view.urlbar.base;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * FTP路径提示
 */
public class FtpFilePath implements PathInterface {
    private final FTPClient client;

    public FtpFilePath(FTPClient client) {
        this.client = client;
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
            for (FTPFile f : client.listDirectories(dir)) {
                String n = f == null ? "." : f.getName();
                if (!".".equals(n) && !"..".equals(n) && n.toLowerCase().startsWith(prefix)) {
                    list.add(dir + n);
                }
            }
        } catch (Exception e) {
            // 列不出时不给提示
        }
        return list;
    }
}
