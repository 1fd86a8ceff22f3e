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
}
