package com.calverex.stencil.component.webview.webview;

import android.content.Context;
import android.webkit.WebView;

/** The stencil web container's page (in no file): the WebView whose bridge prompts JsBridge runs. */
public class ThingWebView extends WebView {
    public ThingWebView(Context context) {
        super(context);
    }
}
