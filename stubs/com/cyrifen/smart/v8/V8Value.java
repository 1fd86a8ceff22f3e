/*
 * Stand-in for the renamed V8 engine binding's value handle (no native V8 library here): a handle to
 * a plain Java value held by the runtime stand-in V8; close releases the handle, twin makes a second
 * handle to the same value.
 */
package com.cyrifen.smart.v8;

import java.io.Closeable;

public abstract class V8Value implements Closeable {
    public static final int NULL = 0;
    public static final int INTEGER = 1;
    public static final int DOUBLE = 2;
    public static final int BOOLEAN = 3;
    public static final int STRING = 4;
    public static final int V8_ARRAY = 5;
    public static final int V8_OBJECT = 6;
    public static final int V8_FUNCTION = 7;
    public static final int UNDEFINED = 99;

    protected final V8 v8;
    private boolean released;

    protected V8Value(V8 v8) {
        this.v8 = v8;
    }

    public V8 getRuntime() {
        return v8;
    }

    public boolean isReleased() {
        return released || (v8 != null && v8 != this && v8.isReleased());
    }

    public void release() {
        released = true;
    }

    @Override
    public void close() {
        release();
    }

    public abstract V8Value twin();

    static int typeOf(Object value) {
        if (value == null) return NULL;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return INTEGER;
        if (value instanceof Number) return DOUBLE;
        if (value instanceof Boolean) return BOOLEAN;
        if (value instanceof String || value instanceof Character) return STRING;
        if (value instanceof V8Function) return V8_FUNCTION;
        if (value instanceof V8Array) return V8_ARRAY;
        if (value instanceof V8Object) return V8_OBJECT;
        return UNDEFINED;
    }
}
