/*
 * Runnable that, for kind 0, injects mini-app data into the given GZLWebView, and for any other
 * kind runs its white-screen timeout handling, both through static GZLWebView methods.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

public final class WebViewTask implements Runnable {
    public final int kind;
    public final GZLWebView webView;

    public WebViewTask(GZLWebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GZLWebView.injectMiniAppDataOnUi(this.webView);
                return;
            default:
                GZLWebView.onWhiteScreenTimeout(this.webView);
                return;
        }
    }
}
