/*
 * Holds the React application context passed to the constructor in a final field and hands it, or
 * its current activity, to subclasses through final getters that cannot be overridden.
 */
package com.calverex.smart.ipc.camera.rnpanel.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 基类管理器，主要做了抽离ReactApplicationContext和获取Activity操作
 */

public class BaseTRCTManager {

    private final ReactApplicationContext mReactApplicationContext;

    public BaseTRCTManager(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    public final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

}
