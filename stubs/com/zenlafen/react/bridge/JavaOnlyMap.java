/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side; a map of
 * values by name (the engine's is a hash map).
 */
package com.zenlafen.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

public class JavaOnlyMap extends LinkedHashMap<String, Object> implements ReadableMap {
    public JavaOnlyMap() {
    }

    /** A map of the given values. */
    public static JavaOnlyMap from(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** A map of the given keys and values, in pairs. */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    static ReadableMap wrap(Object value) {
        if (value == null || value instanceof ReadableMap) {
            return (ReadableMap) value;
        }
        JavaOnlyMap map = new JavaOnlyMap();
        map.putAll((Map<String, Object>) value);
        return map;
    }

    /** Puts any value (the engine's map is a HashMap); gives back the one it replaces. */
    @Override
    public Object put(String key, Object value) {
        return super.put(key, value);
    }

    public void putString(String key, String value) {
        super.put(key, value);
    }

    public void putInt(String key, int value) {
        super.put(key, value);
    }

    public void putDouble(String key, double value) {
        super.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        super.put(key, value);
    }

    public void putMap(String key, Object value) {
        super.put(key, value);
    }

    public void putArray(String key, Object value) {
        super.put(key, value);
    }

    public void putNull(String key) {
        super.put(key, null);
    }

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return super.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) super.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) super.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) super.get(name)).intValue();
    }

    @Override
    public long getLong(String name) {
        return ((Number) super.get(name)).longValue();
    }

    @Override
    public String getString(String name) {
        Object value = super.get(name);
        return value == null ? null : value.toString();
    }

    @Override
    public ReadableArray getArray(String name) {
        return JavaOnlyArray.wrap(super.get(name));
    }

    @Override
    public ReadableMap getMap(String name) {
        return wrap(super.get(name));
    }

    @Override
    public Dynamic getDynamic(String name) {
        return new DynamicFromObject(super.get(name));
    }

    @Override
    public Object get(String name) {
        return super.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(super.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(this);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
