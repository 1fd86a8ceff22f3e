/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side.
 */
package com.zenlafen.react.bridge;

public enum ReadableType {
    Null, Boolean, Int, Long, Number, String, Map, Array;

    /** The type of a plain Java value as the bridge sees it. */
    static ReadableType of(Object value) {
        if (value == null) {
            return Null;
        } else if (value instanceof java.lang.Boolean) {
            return Boolean;
        } else if (value instanceof Integer) {
            return Int;
        } else if (value instanceof java.lang.Long) {
            return Long;
        } else if (value instanceof java.lang.Number) {
            return Number;
        } else if (value instanceof CharSequence) {
            return String;
        } else if (value instanceof ReadableMap || value instanceof java.util.Map) {
            return Map;
        } else if (value instanceof ReadableArray || value instanceof java.util.List) {
            return Array;
        }
        throw new IllegalArgumentException("Not a bridge value: " + value.getClass());
    }
}
