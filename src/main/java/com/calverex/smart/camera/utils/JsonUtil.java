/* A JSON object as a map of its keys to their values (nested objects and arrays as maps and lists). */
package com.calverex.smart.camera.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * Copies the object key by key into a new HashMap, so the JSON key order is not kept; each
     * value goes through value(), which recurses to any depth.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, value(object.get(key)));
        }
        return map;
    }

    /**
     * Objects become maps through toMap and arrays become lists in their element order;
     * JSONObject.NULL becomes Java null, so a key whose value is JSON null is present in the map
     * with a null value rather than absent; strings, numbers and booleans pass through as the
     * library parsed them.
     */
    private static Object value(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
