/* Stand-in for React Native's Arguments: makes the maps that cross the bridge. */
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }

    /** A Java map as the bridge hands it over: nested maps as maps, numbers as Double. */
    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            nativeMap.values.put(entry.getKey(), fromJava(entry.getValue()));
        }
        return nativeMap;
    }

    /** A native call's arguments as the bridge hands them to JavaScript: numbers as Double, maps and lists nested. */
    public static ReadableNativeArray fromJavaArgs(Object[] args) {
        return new ReadableNativeArray(args == null ? new java.util.ArrayList<>() : java.util.Arrays.asList(args));
    }

    @SuppressWarnings("unchecked")
    static Object fromJava(Object value) {
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof List) {
            return new ReadableArray((List<?>) value);
        }
        return value;
    }
}
