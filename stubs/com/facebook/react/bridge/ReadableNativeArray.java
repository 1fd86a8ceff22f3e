/* Stand-in for React Native's ReadableNativeArray: the array the bridge makes of Java arguments (Arguments.fromJavaArgs). */
package com.facebook.react.bridge;

import java.util.List;

public class ReadableNativeArray extends ReadableArray {
    ReadableNativeArray(List<?> list) {
        super(list);
    }
}
