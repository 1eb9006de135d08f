/*
 * Builds prefix suggestions for remote paths, while subclasses supply only the raw directory
 * listing through DirNames.
 */
package com.hh.frame.swingui.view.urlbar.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程路径提示：列出最后一个'/'之前的目录中以其后文字开头(不分大小写)的子目录
 */
class RemoteFilePath implements PathInterface {
    /**
     * 列出目录dir中的子目录名
     */
    interface DirNames {
        /**
         * May throw; listDirs turns any failure into an empty list.
         */
        List<String> list(String dir) throws Exception;
    }

    private final DirNames dirNames;

    RemoteFilePath(DirNames dirNames) {
        this.dirNames = dirNames;
    }

    @Override
    public List<String> listDirs(String text) {
        List<String> list = new ArrayList<>();
        // Only '/' separates remote paths; text without one gives no suggestions.
        int i = text.lastIndexOf('/');
        if (i < 0) {
            return list;
        }
        String dir = text.substring(0, i + 1);
        String prefix = text.substring(i + 1).toLowerCase();
        try {
            for (String n : dirNames.list(dir)) {
                // Skips "." and ".."; each result joins the typed directory and the name, e.g.
                // "/d" with entry "d2" gives "/d2", in the server's listing order.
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
