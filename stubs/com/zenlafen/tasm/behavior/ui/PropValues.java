/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.react.bridge.DynamicFromObject;
import com.zenlafen.react.bridge.Dynamic;
import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxProp;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** Turns an attribute's script value into the type its setter takes. */
final class PropValues {
    private PropValues() {
    }

    @SuppressWarnings("unchecked")
    static Object convert(Method setter, Object value) {
        Class<?> type = setter.getParameterTypes()[0];
        LynxProp prop = setter.getAnnotation(LynxProp.class);
        if (type == boolean.class) {
            return value == null ? prop.defaultBoolean() : value instanceof String ? Boolean.parseBoolean((String) value) : value;
        } else if (type == int.class) {
            return value == null ? prop.defaultInt() : value instanceof String ? (int) Double.parseDouble((String) value) : ((Number) value).intValue();
        } else if (type == float.class) {
            return value == null ? prop.defaultFloat() : value instanceof String ? Float.parseFloat((String) value) : ((Number) value).floatValue();
        } else if (type == double.class) {
            return value == null ? prop.defaultDouble() : value instanceof String ? Double.parseDouble((String) value) : ((Number) value).doubleValue();
        } else if (type == long.class) {
            return value == null ? 0L : ((Number) value).longValue();
        } else if (type == String.class) {
            return value == null ? null : value.toString();
        } else if (type == Dynamic.class) {
            return new DynamicFromObject(value);
        } else if (type == ReadableMap.class) {
            return value == null || value instanceof ReadableMap ? value : JavaOnlyMap.of(flatten((Map<String, Object>) value));
        } else if (type == ReadableArray.class) {
            return value == null || value instanceof ReadableArray ? value : JavaOnlyArray.from((List<?>) value);
        }
        return value;
    }

    private static Object[] flatten(Map<String, Object> map) {
        Object[] pairs = new Object[map.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            pairs[i++] = e.getKey();
            pairs[i++] = e.getValue();
        }
        return pairs;
    }
}
