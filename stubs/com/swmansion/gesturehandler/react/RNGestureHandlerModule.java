/*
 * Stand-in for the React Native gesture handler library's module (not served), which the mini
 * apps' RN bridge registers for each context (RNBridgeCore's common modules): a module of that
 * name; no view of this tree takes gestures through it.
 */
package com.swmansion.gesturehandler.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNGestureHandlerModule extends ReactContextBaseJavaModule {
    public RNGestureHandlerModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNGestureHandlerModule";
    }
}
