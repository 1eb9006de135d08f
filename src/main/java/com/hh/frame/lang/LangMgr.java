/*
 * Process-wide store of localized text. merge fills it per domain and getValue reads it using a
 * single global current language. Each domain maps each language to a key/text map, and keys
 * merged later overwrite earlier ones.
 */
package com.hh.frame.lang;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 语言管理: 按域保存各语言的文本, 取值时使用当前语言
 */
public class LangMgr {
    /**
     * Global rather than per domain; volatile so that every reader thread sees a change.
     */
    private static volatile LangEnum defaultLang = LangEnum.ZH;
    private static final Map<String, Map<LangEnum, Map<String, String>>> domains = new ConcurrentHashMap<>();

    public static void setDefaultLang(LangEnum lang) {
        defaultLang = lang;
    }

    /**
     * Merging into the same domain twice adds to it, and later values replace earlier ones for the
     * same key.
     */
    public static synchronized void merge(String domain, Map<LangEnum, Map<String, String>> res) {
        Map<LangEnum, Map<String, String>> langs = domains.computeIfAbsent(domain, k -> new EnumMap<>(LangEnum.class));
        for (Map.Entry<LangEnum, Map<String, String>> e : res.entrySet()) {
            // ConcurrentHashMap rejects null keys and values, so a resource map that contains a
            // null entry makes putAll throw.
            langs.computeIfAbsent(e.getKey(), k -> new ConcurrentHashMap<>()).putAll(e.getValue());
        }
    }

    /**
     * 取当前语言的文本,没有时取其他语言,都没有时返回key本身
     */
    public static String getValue(String domain, String key) {
        Map<LangEnum, Map<String, String>> langs = domains.get(domain);
        if (langs != null) {
            Map<String, String> map = langs.get(defaultLang);
            if (map != null && map.get(key) != null) {
                return map.get(key);
            }
            // The fallback follows EnumMap iteration, which is declaration order. With EN current
            // and a key present only in ZH, the ZH text is returned.
            for (Map<String, String> other : langs.values()) {
                if (other.get(key) != null) {
                    return other.get(key);
                }
            }
        }
        // Returning the key makes a missing translation visible as its own key instead of null.
        return key;
    }
}
