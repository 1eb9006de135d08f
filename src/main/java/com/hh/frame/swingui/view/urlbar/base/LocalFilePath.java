/*
 * Suggests local directories for typed text; both the platform separator and '/' split the path.
 */
package com.hh.frame.swingui.view.urlbar.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地路径提示; Windows上没有分隔符时给出各个盘符
 */
public class LocalFilePath implements PathInterface {

    @Override
    public List<String> listDirs(String text) {
        List<String> list = new ArrayList<>();
        try {
            // Whichever separator comes last wins, e.g. "C:\\a/b" splits after the '/'.
            int i = Math.max(text.lastIndexOf(File.separatorChar), text.lastIndexOf('/'));
            if (i < 0) {
                // With no separator typed, drive roots are offered only where the separator is a
                // backslash; elsewhere the list stays empty.
                if (File.separatorChar == '\\') {
                    for (File r : File.listRoots()) {
                        list.add(r.getPath());
                    }
                }
                return list;
            }
            // Text after the separator is a case-insensitive prefix; e.g. "/home/Us" lists /home/
            // and keeps directories starting with "us".
            String prefix = text.substring(i + 1).toLowerCase();
            File[] fs = new File(text.substring(0, i + 1)).listFiles(File::isDirectory);
            // listFiles returns null when the directory is missing or cannot be read, which gives
            // no suggestions.
            if (fs != null) {
                for (File f : fs) {
                    if (f.getName().toLowerCase().startsWith(prefix)) {
                        list.add(f.getAbsolutePath());
                    }
                }
            }
            // Results are absolute paths sorted ignoring case; any exception leaves whatever was
            // gathered before it.
            list.sort(String.CASE_INSENSITIVE_ORDER);
        } catch (Exception e) {
            // 列不出时不给提示
        }
        return list;
    }
}
