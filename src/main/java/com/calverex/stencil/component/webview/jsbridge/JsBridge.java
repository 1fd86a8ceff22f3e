package com.calverex.stencil.component.webview.jsbridge;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.webview.webview.ThingWebView;

/**
 * The stencil web container's bridge (in no file): no file of the tree gives it a method to run, so a
 * page's bridge prompt is logged and dropped.
 */
public final class JsBridge {
    private static final JsBridge INSTANCE = new JsBridge();

    public static JsBridge getInstance() {
        return INSTANCE;
    }

    public void callMethod(ThingWebView view, String message) {
        L.w("JsBridge", "no method handler for " + message);
    }
}
