/* Stand-in for the vendor speech SDK's TMS web view contract: the page's loading events, as its host hears them. */
package com.tencent.ai.tvs.web.tms;

import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ITMSWebViewListener {
    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    boolean onShowFileChooser(ValueCallback filePathCallback, String acceptType);

    void onPageStarted(String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError();

    boolean shouldOverrideUrlLoading(String url);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest request);

    void onReceivedSslError();
}
