/*
 * Forwards JavaScript log calls to Android Logcat, one method per level, with the caller choosing
 * the tag. Nothing is returned and no state is kept, so every call is fire-and-forget.
 */
package com.solvivik.smart.rnmodules;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.jetbrains.annotations.NotNull;

public class LogNativeModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "LogNativeModule";

    public LogNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NotNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @ReactMethod
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @ReactMethod
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @ReactMethod
    public void log(String msg) {
        // This variant takes no tag. It always logs at info level under the module name
        // "LogNativeModule".
        Log.i(MODULE_NAME, msg);
    }

    @ReactMethod
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
