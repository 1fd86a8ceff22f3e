/*
 * Stand-in for React Native's MapBuilder: a map of the keys and values given, in pairs.
 */
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> map = of(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
