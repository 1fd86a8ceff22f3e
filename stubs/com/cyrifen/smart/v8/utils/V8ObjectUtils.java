/*
 * Stand-in for the renamed V8 engine binding's value converter: Java maps, lists and plain values
 * become the runtime stand-in's objects, arrays and values.
 */
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Array;
import com.cyrifen.smart.v8.V8Object;

import java.util.List;
import java.util.Map;

public class V8ObjectUtils {
    public static Object getV8Result(V8 v8, Object value) {
        if (value instanceof Map) {
            V8Object object = new V8Object(v8);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), getV8Result(v8, entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            V8Array array = new V8Array(v8);
            for (Object item : (List<?>) value) array.push(getV8Result(v8, item));
            return array;
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value;
    }
}
