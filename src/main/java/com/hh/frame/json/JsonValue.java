/*
 * Thin wrapper around a minimal-json value, and the base class of JsonObject. The as... methods
 * delegate directly, so a type mismatch throws the library's unchecked exception.
 */
package com.hh.frame.json;

/**
 * json值,基于minimal-json
 */
public class JsonValue {
    final com.eclipsesource.json.JsonValue value;

    JsonValue(com.eclipsesource.json.JsonValue value) {
        this.value = value;
    }

    static JsonValue wrap(com.eclipsesource.json.JsonValue value) {
        // Null passes through as null so that JsonObject.get can report a missing name.
        if (value == null) {
            return null;
        }
        // Objects become JsonObject here, so asObject can usually return this without wrapping
        // again.
        return value.isObject() ? new JsonObject(value.asObject()) : new JsonValue(value);
    }

    public JsonObject asObject() {
        // A wrapper that is not already a JsonObject gets a new JsonObject over the same
        // underlying object, so changes made through it show up in this value.
        return this instanceof JsonObject ? (JsonObject) this : new JsonObject(value.asObject());
    }

    public String asString() {
        return value.asString();
    }

    public boolean asBoolean() {
        return value.asBoolean();
    }

    public int asInt() {
        return value.asInt();
    }

    public boolean isNull() {
        return value.isNull();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
