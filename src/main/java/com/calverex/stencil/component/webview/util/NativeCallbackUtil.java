package com.calverex.stencil.component.webview.util;

import android.webkit.ValueCallback;

/**
 * The stencil web container's native callbacks (in no file), by the id a page's console line
 * "thingNativeCallback/<id>/<value>" names: no file of the tree registers one, so the value is dropped.
 */
public final class NativeCallbackUtil {
    private NativeCallbackUtil() {
    }

    public static ValueCallback<String> getNativeCallback(String callbackId) {
        return value -> { };
    }

    public static void clearNativeCallback(String callbackId) {
    }
}
