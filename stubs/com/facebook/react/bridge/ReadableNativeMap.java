/*
 * Stand-in for React Native's ReadableNativeMap, the map the bridge hands to native code: here a
 * Java map (numbers are Double, as JavaScript numbers are).
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    /**
     * A missing key gives null in this stub, unlike React Native, which throws NoSuchKeyException.
     */
    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ReadableMap ? ((ReadableMap) value).toHashMap()
                    : value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value);
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
