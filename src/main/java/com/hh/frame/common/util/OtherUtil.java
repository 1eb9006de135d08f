/*
 * Exposes a readable file-size formatter by delegating to TabFileUtil.readableFileSize.
 */
package com.hh.frame.common.util;

import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

public class OtherUtil {

    /**
     * 可读的文件大小,如 1.5 KB
     */
    public static String formatFileSize(long bytes) {
        return TabFileUtil.readableFileSize(bytes);
    }
}
