package com.hh.frame.lang;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.hh.frame.swingui.view.util.PopPaneUtil;

public class LangMgrTest {

    @After
    public void resetLang() {
        LangMgr.setDefaultLang(LangEnum.ZH);
    }

    /**
     * Texts beside a class are loaded for both languages; a lookup uses the language set at the
     * time of the call, falls back to the other language, and then to the key itself.
     */
    @Test
    public void lookupFollowsCurrentLanguageWithFallbacks() {
        String domain = PopPaneUtil.class.getName();
        LangMgr.merge(domain, LangUtil.loadLangRes(PopPaneUtil.class));
        LangMgr.setDefaultLang(LangEnum.EN);
        assertEquals("Error", LangMgr.getValue(domain, "ERROR"));
        LangMgr.setDefaultLang(LangEnum.ZH);
        assertEquals("错误", LangMgr.getValue(domain, "ERROR"));

        Map<LangEnum, Map<String, String>> onlyEn = new EnumMap<>(LangEnum.class);
        onlyEn.put(LangEnum.EN, Collections.singletonMap("only", "English only"));
        LangMgr.merge(domain, onlyEn);
        assertEquals("English only", LangMgr.getValue(domain, "only"));
        assertEquals("错误", LangMgr.getValue(domain, "ERROR"));
        assertEquals("missing", LangMgr.getValue(domain, "missing"));
        assertEquals("k", LangMgr.getValue("no.such.Domain", "k"));
        assertEquals(0, LangUtil.loadLangRes(LangMgrTest.class).get(LangEnum.EN).size());
    }
}
