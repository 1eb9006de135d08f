/*
 * Loads a class's language resources in the shape that LangMgr.merge accepts, one map for each
 * LangEnum constant.
 */
package com.hh.frame.lang;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取类旁边的语言文件: 类名_zh.properties, 类名_en.properties (UTF-8)
 */
public class LangUtil {

    public static Map<LangEnum, Map<String, String>> loadLangRes(Class<?> c) {
        Map<LangEnum, Map<String, String>> res = new EnumMap<>(LangEnum.class);
        for (LangEnum lang : LangEnum.values()) {
            Map<String, String> map = new HashMap<>();
            // For a class Foo and EN the name is Foo_en.properties. Because the name is relative,
            // getResourceAsStream looks for it in the class's own package.
            String name = c.getSimpleName() + "_" + lang.name().toLowerCase() + ".properties";
            try (InputStream in = c.getResourceAsStream(name)) {
                // A missing file leaves an empty map, so the result always has an entry for every
                // language.
                if (in != null) {
                    Properties p = new Properties();
                    // Reading through a UTF-8 reader avoids the ISO-8859-1 decoding that
                    // Properties uses for raw streams.
                    p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (String key : p.stringPropertyNames()) {
                        map.put(key, p.getProperty(key));
                    }
                }
            } catch (Exception e) {
                // The map is only filled after load succeeds, so a failed read leaves that
                // language empty and the loop moves on to the next language.
                e.printStackTrace();
            }
            res.put(lang, map);
        }
        return res;
    }
}
