/*
 * Starts a standalone HTextEditor with the HHSwingUi look and English as the default language,
 * opens one text file and shows the editor; any exception on the way is reported through
 * PopPaneUtil.error instead of escaping main.
 */
package com.hh.frame.swingui.view.textEditor.test;

import com.hh.frame.lang.LangEnum;
import com.hh.frame.lang.LangMgr;
import com.hh.frame.swingui.view.textEditor.HTextEditor;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.io.File;

public class TestTextEditor {
    public static void main(String[] args) {
        try {
            HHSwingUi.init();
            LangMgr.setDefaultLang(LangEnum.EN);
            HTextEditor editor = new HTextEditor();
            // The file to open can be pointed elsewhere with -Deditor.file=<path>.
            editor.openNewFile(new File(System.getProperty("editor.file", "c:\\Users\\user\\Desktop\\项目信息.txt")));
            editor.show();
        } catch (Exception e) {
            PopPaneUtil.error(e);
        }
    }
}
