/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side.
 */
package com.zenlafen.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    long getLong(String name);

    String getString(String name);

    /** The value, or the default where the key is missing or null. */
    default double getDouble(String name, double defaultValue) {
        return hasKey(name) && !isNull(name) ? getDouble(name) : defaultValue;
    }

    default String getString(String name, String defaultValue) {
        return hasKey(name) && !isNull(name) ? getString(name) : defaultValue;
    }

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    Dynamic getDynamic(String name);

    ReadableType getType(String name);

    /** The value under the name as the page gave it. */
    Object get(String name);

    ReadableMapKeySetIterator keySetIterator();

    HashMap<String, Object> toHashMap();

    /** The values as a hash map. */
    default HashMap<String, Object> asHashMap() {
        return toHashMap();
    }
}
