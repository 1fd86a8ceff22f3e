/*
 * Stand-in for the renamed V8 engine binding's array handle: a handle to an array of the Rhino
 * runtime stand-in V8, shared by its twins.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

public class V8Array extends V8Object {
    public V8Array(V8 v8) {
        this(v8, V8.inContext(cx -> cx.newArray(v8.scope(), 0)));
    }

    V8Array(V8 v8, Scriptable array) {
        super(v8, array);
    }

    @Override
    public V8Array twin() {
        return new V8Array(v8, object);
    }

    public int length() {
        return (int) ((NativeArray) object).getLength();
    }

    private Object raw(int index) {
        return index < length() ? object.get(index, object) : Scriptable.NOT_FOUND;
    }

    public int getType(int index) {
        return typeOf(raw(index));
    }

    public Object get(int index) {
        if (index >= length()) throw new IndexOutOfBoundsException(index + " of " + length());
        return toJava(v8, raw(index));
    }

    public boolean getBoolean(int index) {
        return (Boolean) get(index);
    }

    public int getInteger(int index) {
        return ((Number) get(index)).intValue();
    }

    public double getDouble(int index) {
        return ((Number) get(index)).doubleValue();
    }

    public String getString(int index) {
        return (String) get(index);
    }

    public V8Object getObject(int index) {
        Object value = get(index);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public V8Array getArray(int index) {
        Object value = get(index);
        return value instanceof V8Array ? (V8Array) value : null;
    }

    /**
     * As with the reads, no released-handle or thread check is made before the write, unlike the
     * binding.
     */
    public V8Array push(Object value) {
        int length = length();
        object.put(length, object, toJS(v8, value));
        return this;
    }
}
