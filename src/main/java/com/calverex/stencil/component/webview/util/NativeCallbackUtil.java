package com.calverex.stencil.component.webview.util;

import android.webkit.ValueCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stencil web container's native callbacks (in no file), by the id a page's console line
 * "thingNativeCallback/<id>/<value>" names; an id with no callback gets one that drops the value.
 */
public final class NativeCallbackUtil {
    private static final Map<String, ValueCallback<String>> CALLBACKS = new ConcurrentHashMap<>();

    private NativeCallbackUtil() {
    }

    public static void setNativeCallback(String callbackId, ValueCallback<String> callback) {
        CALLBACKS.put(callbackId, callback);
    }

    public static ValueCallback<String> getNativeCallback(String callbackId) {
        ValueCallback<String> callback = CALLBACKS.get(callbackId);
        return callback != null ? callback : value -> { };
    }

    public static void clearNativeCallback(String callbackId) {
        CALLBACKS.remove(callbackId);
    }
}
