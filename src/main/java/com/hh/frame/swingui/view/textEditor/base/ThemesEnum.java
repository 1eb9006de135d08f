/*
 * Enumerates the editor theme choices; the constant names carry all the meaning.
 */
package com.hh.frame.swingui.view.textEditor.base;

/**
 * 编辑器主题, 名称加".xml"即RSyntaxTextArea自带的主题文件; default_none为默认外观
 */
public enum ThemesEnum {
    default_none, dark, druid, eclipse, idea, monokai, vs
}
