/*
 * Stand-in for the device SDK's web page (com.tuya jsbridge, not served): a WebView that loads the
 * "Uri" extra, or else the "url" extra; no JavaScript bridge.
 */
package com.tuya.smart.jsbridge.base.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String uri = getIntent().getStringExtra("Uri");
        if (uri == null) uri = getIntent().getStringExtra("url");
        if (uri != null) webView.loadUrl(uri);
    }
}
