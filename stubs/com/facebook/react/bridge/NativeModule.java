/* Stand-in for React Native's NativeModule: a module JavaScript reaches by its name. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
