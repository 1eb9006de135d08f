/*
 * Static entry point that creates empty objects and parses text into this package's wrappers
 * around minimal-json values.
 */
package com.hh.frame.json;

/**
 * json工具入口
 */
public class Json {

    public static JsonObject object() {
        return new JsonObject();
    }

    /**
     * 解析json文本,格式错误时抛出非检查异常
     */
    public static JsonValue parse(String text) {
        return JsonValue.wrap(com.eclipsesource.json.Json.parse(text));
    }
}
