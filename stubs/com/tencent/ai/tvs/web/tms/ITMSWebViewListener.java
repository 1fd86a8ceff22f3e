/* Stand-in for the vendor speech SDK's TMS web view contract: the page's loading events, as its host hears them. */
package com.tencent.ai.tvs.web.tms;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ITMSWebViewListener {
    void onProgressChanged(int progress);

    void onReceivedTitle(String title);

    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType);

    void onPageStarted(String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError();

    default void onReceivedHttpError() {
    }

    boolean shouldOverrideUrlLoading(String url);

    WebResourceResponse shouldInterceptRequest(WebResourceRequest request);

    default void onReceivedSslError() {
    }
}
