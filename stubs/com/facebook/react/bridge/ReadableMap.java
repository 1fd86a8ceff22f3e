/* Stand-in for React Native's ReadableMap: a JavaScript object handed to native code. */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);

    /** A JavaScript boolean; a missing key fails, as React Native's does. */
    default boolean getBoolean(String name) {
        Object value = toHashMap().get(name);
        if (!(value instanceof Boolean)) throw new IllegalArgumentException("no boolean " + name);
        return (Boolean) value;
    }

    ReadableArray getArray(String name);

    HashMap<String, Object> toHashMap();
}
