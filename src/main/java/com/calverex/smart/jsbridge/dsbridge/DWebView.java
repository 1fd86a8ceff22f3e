/*
 * The hybrid container's WebView: JavaScript and DOM storage on, the address of the page it shows,
 * and the checker of the addresses whose pages may reach the JS bridge.
 */
package com.calverex.smart.jsbridge.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calverex.smart.webcontainer_api.JsBridgeWhitelistChecker;

public class DWebView extends WebView {
    private String currentUrl;
    private JsBridgeWhitelistChecker whitelistChecker;

    @SuppressLint("SetJavaScriptEnabled")
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void updateCurrentUrl(String url) {
        currentUrl = url;
    }

    public void setJsBridgeWhitelistChecker(JsBridgeWhitelistChecker checker) {
        whitelistChecker = checker;
    }

    /** Pages of the address keep the web cache (the default cache mode). */
    public void cacheEnable(String url) {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
