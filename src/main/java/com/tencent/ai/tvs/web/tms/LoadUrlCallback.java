/*
 * Receives the result of the connectivity probe started by LoadUrlTask and chooses how TMSWebView
 * loads its stored URL. An HTTP 200 posts loadRunnable. Any other code, a failure or an exception
 * posts fallbackRunnable, which prefers the cache. Both are posted to the main thread because
 * OkHttp calls back on its own threads.
 */
package com.tencent.ai.tvs.web.tms;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LoadUrlCallback implements Callback {
    public final LoadUrlTask webView;

    public LoadUrlCallback(LoadUrlTask webView) {
        this.webView = webView;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        TMSWebView.postToMain(this.webView.webView.fallbackRunnable);
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        try {
            if (response.code() == 200) {
                TMSWebView.postToMain(this.webView.webView.loadRunnable);
            } else {
                TMSWebView.postToMain(this.webView.webView.fallbackRunnable);
            }

        } catch (Exception e) {
            TMSWebView.postToMain(this.webView.webView.fallbackRunnable);
            e.printStackTrace();
        } finally {
            // Closing in finally releases the response on every path, including the exception
            // path.
            response.close();
        }
    }
}
