/*
 * Stand-in for the renamed V8 engine binding's value handle (no native V8 library here): a handle to
 * a value of the Rhino runtime stand-in V8; close releases the handle, twin makes a second handle to
 * the same value. Script values come out as the binding gives them: whole numbers in int range as
 * Integer, other numbers as Double, strings, booleans, null for undefined, and handles for objects,
 * arrays and functions.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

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

    protected V8 v8;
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

    /** The binding's type code of a script value. */
    static int typeOf(Object value) {
        if (value == null) return NULL;
        if (value == Undefined.instance || value == Scriptable.NOT_FOUND) return UNDEFINED;
        if (value instanceof Number) return isInt((Number) value) ? INTEGER : DOUBLE;
        if (value instanceof Boolean) return BOOLEAN;
        if (value instanceof CharSequence) return STRING;
        if (value instanceof Function) return V8_FUNCTION;
        if (value instanceof NativeArray) return V8_ARRAY;
        if (value instanceof Scriptable) return V8_OBJECT;
        return UNDEFINED;
    }

    private static boolean isInt(Number number) {
        double d = number.doubleValue();
        return d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE
                && !(d == 0 && 1 / d < 0);
    }

    /** A script value as the binding hands it to Java. */
    static Object toJava(V8 v8, Object value) {
        switch (typeOf(value)) {
            case UNDEFINED:
                return null;
            case INTEGER:
                return ((Number) value).intValue();
            case DOUBLE:
                return ((Number) value).doubleValue();
            case STRING:
                return value.toString();
            case V8_FUNCTION:
                return new V8Function(v8, (Function) value);
            case V8_ARRAY:
                return new V8Array(v8, (Scriptable) value);
            case V8_OBJECT:
                return new V8Object(v8, (Scriptable) value);
            default:
                return value;
        }
    }

    /** A Java value as the script sees it: handles give their script value. */
    static Object toJS(V8 v8, Object value) {
        if (value instanceof V8Value) return ((V8Object) value).object;
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Integer
                || value instanceof Double) return value;
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Character) return value.toString();
        return org.mozilla.javascript.Context.javaToJS(value, v8.scope());
    }
}
