/*
 * Line separators with their character strings; getType gives the constant name, e.g. "CRLF".
 */
package com.hh.frame.swingui.view.textEditor.base;

/**
 * 行尾符
 */
public enum LineSeparatorEnum {
    CRLF("\r\n"), LF("\n"), CR("\r");

    private final String separator;

    LineSeparatorEnum(String separator) {
        this.separator = separator;
    }

    /**
     * @return 显示名称
     */
    public String getType() {
        return name();
    }

    /**
     * @return 行尾符字符串
     */
    public String getSeparator() {
        return separator;
    }
}
