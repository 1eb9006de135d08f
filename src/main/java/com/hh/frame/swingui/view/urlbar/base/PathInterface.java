package com.hh.frame.swingui.view.urlbar.base;

import java.util.List;

/**
 * 地址栏的路径提示: 列出输入文本旁的子目录
 */
public interface PathInterface {

    /**
     * text以分隔符结尾时列出它的子目录, 否则列出上级目录中以最后一段开头的子目录; 出错时返回空列表
     */
    List<String> listDirs(String text);
}
