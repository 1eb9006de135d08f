/*
 * Archive formats with the file suffix used for each, dot included.
 */
package com.hh.frame.swingui.view.tab_files.compress;

/**
 * 支持的压缩格式
 */
public enum ComFormatType {
    /**
     * tar_gz has a two-part suffix, so checks must match ".tar.gz" and not only ".gz".
     */
    tar_gz(".tar.gz"), zip(".zip");

    private final String suffix;

    ComFormatType(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
