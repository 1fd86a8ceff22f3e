/*
 * Whether this device can show web pages (a WebView provider is installed and loads).
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.webkit.CookieManager;

public final class ThingWebUtils {
    private ThingWebUtils() {
    }

    public static boolean canUseWebView(Context context) {
        try {
            return CookieManager.getInstance() != null;
        } catch (Throwable noWebView) {
            return false;
        }
    }
}
