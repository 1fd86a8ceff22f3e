package com.calverex.stencil.component.webview.jsbridge;

import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.component.webview.webview.ThingWebView;

/**
 * The stencil web container's bridge (in no file): a page's bridge prompt reaches the method handler
 * that the container's owner set; with none set the call is dropped.
 */
public final class JsBridge {
    private static final JsBridge INSTANCE = new JsBridge();

    public interface MethodHandler {
        void callMethod(ThingWebView view, String message);
    }

    private volatile MethodHandler methodHandler;

    public static JsBridge getInstance() {
        return INSTANCE;
    }

    public void setMethodHandler(MethodHandler handler) {
        methodHandler = handler;
    }

    public void callMethod(ThingWebView view, String message) {
        MethodHandler handler = methodHandler;
        if (handler == null) {
            L.w("JsBridge", "no method handler for " + message);
            return;
        }
        handler.callMethod(view, message);
    }
}
