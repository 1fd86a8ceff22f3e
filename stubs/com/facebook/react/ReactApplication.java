/*
 * Stand-in for React Native's ReactApplication: the Application that holds the ReactNativeHost,
 * whose packages are the native modules the JavaScript side can reach.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
