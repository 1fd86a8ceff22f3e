/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side.
 */
package com.zenlafen.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<Object> values;

    public JavaOnlyArray() {
        values = new ArrayList<>();
    }

    private JavaOnlyArray(List<Object> values) {
        this.values = values;
    }

    public static JavaOnlyArray from(List<?> list) {
        return new JavaOnlyArray(new ArrayList<>(list));
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(new ArrayList<>(Arrays.asList(values)));
    }

    @SuppressWarnings("unchecked")
    static ReadableArray wrap(Object value) {
        if (value == null || value instanceof ReadableArray) {
            return (ReadableArray) value;
        }
        return new JavaOnlyArray((List<Object>) value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushMap(Object value) {
        values.add(value);
    }

    public void pushNull() {
        values.add(null);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public boolean isNull(int index) {
        return values.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) values.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) values.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) values.get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        Object value = values.get(index);
        return value == null ? null : value.toString();
    }

    @Override
    public ReadableArray getArray(int index) {
        return wrap(values.get(index));
    }

    @Override
    public ReadableMap getMap(int index) {
        return JavaOnlyMap.wrap(values.get(index));
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(values.get(index));
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableType.of(values.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
