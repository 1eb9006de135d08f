package com.hh.frame.lang;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.hh.frame.swingui.view.util.PopPaneUtil;

public class LangMgrTest {

    @After
    public void resetLang() {
        LangMgr.setDefaultLang(LangEnum.ZH);
    }

    /** Texts beside a class are loaded for both languages; a lookup uses the language set at the time of the call. */
    @Test
    public void lookupFollowsCurrentLanguage() {
        String domain = PopPaneUtil.class.getName();
        LangMgr.merge(domain, LangUtil.loadLangRes(PopPaneUtil.class));
        LangMgr.setDefaultLang(LangEnum.EN);
        assertEquals("Error", LangMgr.getValue(domain, "ERROR"));
        LangMgr.setDefaultLang(LangEnum.ZH);
        assertEquals("错误", LangMgr.getValue(domain, "ERROR"));
    }
}
