/*
 * Stand-in for the renamed V8 engine binding's array handle: a Java list shared by its twins.
 */
package com.cyrifen.smart.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array extends V8Object {
    final List<Object> items;

    public V8Array(V8 v8) {
        this(v8, new ArrayList<>());
    }

    private V8Array(V8 v8, List<Object> items) {
        super(v8);
        this.items = items;
    }

    @Override
    public V8Array twin() {
        return new V8Array(v8, items);
    }

    public int length() {
        return items.size();
    }

    public int getType(int index) {
        return index < items.size() ? typeOf(items.get(index)) : UNDEFINED;
    }

    public Object get(int index) {
        return items.get(index);
    }

    public boolean getBoolean(int index) {
        return (Boolean) items.get(index);
    }

    public int getInteger(int index) {
        return ((Number) items.get(index)).intValue();
    }

    public double getDouble(int index) {
        return ((Number) items.get(index)).doubleValue();
    }

    public String getString(int index) {
        return (String) items.get(index);
    }

    public V8Object getObject(int index) {
        Object value = items.get(index);
        return value instanceof V8Value ? (V8Object) ((V8Value) value).twin() : null;
    }

    public V8Array getArray(int index) {
        return (V8Array) getObject(index);
    }

    public V8Array push(Object value) {
        items.add(value instanceof V8Value ? ((V8Value) value).twin() : value);
        return this;
    }
}
