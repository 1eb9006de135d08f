/*
 * Languages that LangMgr keys text by; LangUtil derives each resource file suffix from the
 * lowercase constant name.
 */
package com.hh.frame.lang;

/**
 * 支持的语言
 */
public enum LangEnum {
    ZH, EN
}
