/*
 * Lets a WebResourceDelegate, built from the widget container and mini-app id, answer resource
 * loads and URL overrides before WebViewClient's defaults. A null response or a false override
 * decision falls back to the superclass. The string-based and request-based overloads of both
 * callbacks go through the same delegate, so either WebView call path behaves alike.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;

public class SyneRelWebViewClient extends WebViewClient {

    private final String TAG = "WebViewClient";
    private final WebResourceDelegate resourceDelegate;

    public SyneRelWebViewClient(GodzillaSyneRel syneRel, String miniAppId) {
        resourceDelegate = new WebResourceDelegate(syneRel, miniAppId);
    }

    private WebResourceResponse getWebResourceResponse(Uri url) {
        return resourceDelegate.getInterceptResponse(url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request skips the delegate and falls straight through to the default handling.
        WebResourceResponse response = null;
        if (request != null) {
            response = getWebResourceResponse(request.getUrl());
        }
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs are never offered to the delegate; a true answer consumes the navigation.
        if (!TextUtils.isEmpty(url) && resourceDelegate.shouldOverrideUrlLoading(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The legacy string form is parsed into a Uri so it takes the same delegate lookup as the
        // request-based overload.
        Uri uri = Uri.parse(url);
        WebResourceResponse response = getWebResourceResponse(uri);
        return response != null ? response : super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!TextUtils.isEmpty(url) && resourceDelegate.shouldOverrideUrlLoading(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
