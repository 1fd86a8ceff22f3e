/*
 * Adapts two static handlers to one ValueCallback. For kind 0, the String result goes to
 * GZLBaseWebView.parseLangCodes, with first as a List and second as a CountDownLatch. For any
 * other kind, it goes to GZLWebView.onInjectMiniAppDataResult, with first as the view and second
 * as a String.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.webkit.ValueCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ValueCallbackDispatcher implements ValueCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ValueCallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int selector = this.kind;
        // The cast expects a String or null value; any other type throws ClassCastException before
        // either handler runs.
        String s = (String) obj;
        switch (selector) {
            case 0:
                GZLBaseWebView.parseLangCodes((List) this.first, (CountDownLatch) this.second, s);
                return;
            default:
                GZLWebView.onInjectMiniAppDataResult((GZLWebView) this.first, (String) this.second, s);
                return;
        }
    }
}
