/* Stand-in for React Native's ReadableArray: a JavaScript array handed to native code. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReadableArray {
    final List<Object> values;

    /** A Java list as the bridge hands it over: numbers as Double, maps as ReadableMap. */
    public ReadableArray(List<?> list) {
        values = new ArrayList<>();
        for (Object value : list) values.add(Arguments.fromJava(value));
    }

    public int size() {
        return values.size();
    }

    public ReadableType getType(int index) {
        Object value = values.get(index);
        if (value == null) return ReadableType.Null;
        if (value instanceof java.lang.Boolean) return ReadableType.Boolean;
        if (value instanceof Double) return ReadableType.Number;
        if (value instanceof java.lang.String) return ReadableType.String;
        if (value instanceof ReadableArray) return ReadableType.Array;
        return value instanceof Map || value instanceof ReadableMap ? ReadableType.Map : ReadableType.Null;
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    public String getString(int index) {
        return (String) values.get(index);
    }

    public boolean getBoolean(int index) {
        return (Boolean) values.get(index);
    }

    public double getDouble(int index) {
        return (Double) values.get(index);
    }

    public ReadableArray getArray(int index) {
        return (ReadableArray) values.get(index);
    }

    /** The array as Java values: objects as HashMaps, arrays as ArrayLists, numbers as Double. */
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(value instanceof ReadableMap ? ((ReadableMap) value).toHashMap()
                    : value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value);
        }
        return list;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
