/* Stand-in for React Native's ReadableMap: a JavaScript object handed to native code. */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    double getDouble(String name);

    ReadableArray getArray(String name);

    HashMap<String, Object> toHashMap();
}
