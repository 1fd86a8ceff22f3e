/* Stand-in for React Native's WritableArray: a JavaScript array built by native code. */
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ReadableArray {
    public WritableArray() {
        super(new ArrayList<>());
    }

    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    public void pushArray(ReadableArray array) {
        values.add(array);
    }

    public void pushString(String value) {
        values.add(value);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add((double) value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushNull() {
        values.add(null);
    }
}
