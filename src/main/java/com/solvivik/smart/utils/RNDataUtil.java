/*
 * Turns the maps that React Native hands to the native modules into Java maps: as they come
 * (JavaScript numbers as Double), or with whole numbers as Integer for the modules that read
 * counts and timeouts as int.
 */
package com.solvivik.smart.utils;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public class RNDataUtil {

    public static HashMap<String, Object> toHashMap(ReadableMap readableMap) {
        return readableMap == null ? new HashMap<>() : readableMap.toHashMap();
    }

    public static HashMap toMap(ReadableMap readableMap) {
        return toHashMap(readableMap);
    }

    public static HashMap<String, Object> convertToHashMap(ReadableMap readableMap) {
        return wholeNumbersAsInt(toHashMap(readableMap));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> wholeNumbersAsInt(HashMap<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double && (Double) value == Math.rint((Double) value)
                    && Math.abs((Double) value) <= Integer.MAX_VALUE) {
                entry.setValue(((Double) value).intValue());
            } else if (value instanceof HashMap) {
                wholeNumbersAsInt((HashMap<String, Object>) value);
            }
        }
        return map;
    }
}
