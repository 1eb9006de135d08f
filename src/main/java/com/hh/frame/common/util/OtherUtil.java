package com.hh.frame.common.util;

import java.text.DecimalFormat;

public class OtherUtil {
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };

    /**
     * 可读的文件大小,如 1.5 KB
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0 B";
        }
        int i = Math.min((int) (Math.log10(bytes) / Math.log10(1024)), UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, i)) + " " + UNITS[i];
    }
}
