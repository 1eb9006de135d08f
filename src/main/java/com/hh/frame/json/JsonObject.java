/*
 * Wraps a minimal-json object so that callers build and read objects only through this package's
 * types. Every add and set writes straight into the underlying value and returns this, so calls
 * can be chained.
 */
package com.hh.frame.json;

import java.util.List;

import com.eclipsesource.json.WriterConfig;

/**
 * json对象,名称按添加顺序保存
 */
public class JsonObject extends JsonValue {

    public JsonObject() {
        this(new com.eclipsesource.json.JsonObject());
    }

    JsonObject(com.eclipsesource.json.JsonObject object) {
        super(object);
    }

    /**
     * The cast holds because both constructors pass a minimal-json JsonObject to the superclass.
     */
    private com.eclipsesource.json.JsonObject obj() {
        return (com.eclipsesource.json.JsonObject) value;
    }

    public JsonObject add(String name, String val) {
        // The add methods append without checking for an existing name, so calling add twice with
        // one name leaves two members.
        obj().add(name, val);
        return this;
    }

    public JsonObject add(String name, boolean val) {
        obj().add(name, val);
        return this;
    }

    public JsonObject add(String name, int val) {
        obj().add(name, val);
        return this;
    }

    public JsonObject set(String name, JsonValue val) {
        // set replaces an existing member of the same name. val must not be null, because its
        // value field is read.
        obj().set(name, val.value);
        return this;
    }

    /**
     * 没有该名称时返回null
     */
    public JsonValue get(String name) {
        // wrap turns a missing member into null and an object member into a JsonObject.
        return wrap(obj().get(name));
    }

    public List<String> names() {
        return obj().names();
    }

    public String toPrettyString() {
        return value.toString(WriterConfig.PRETTY_PRINT);
    }
}
