/*
 * Stand-in for React Native's ThemedReactContext: the context of a view manager's views, an
 * Activity's, on the bridge of the React context.
 */
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    /** The React context whose bridge the views' context shares (the shrinker's name of its field). */
    public final ReactContext e;

    public ThemedReactContext(ReactContext reactContext, Context base) {
        super(base);
        e = reactContext;
        initializeWithInstance(reactContext.getCatalystInstance());
    }
}
