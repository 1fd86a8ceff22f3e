/* Stand-in for React Native's BaseJavaModule: a native module whose @ReactMethod methods JavaScript calls. */
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    /** The bridge is going; the stand-in's bridge never goes. */
    public void onCatalystInstanceDestroy() {
    }
}
