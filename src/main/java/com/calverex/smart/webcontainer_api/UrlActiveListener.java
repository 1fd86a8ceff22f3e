/*
 * Hears the loading of a web container's pages.
 */
package com.calverex.smart.webcontainer_api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;

public interface UrlActiveListener {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * The handler is passed on, so a listener can let the load go on (proceed) or stop it
     * (cancel).
     */
    void onReceivedSslError(SslErrorHandler handler, SslError error);

    /**
     * This is called when the page's render process has ended; the detail tells whether it
     * crashed.
     */
    void onRenderProcessGone(RenderProcessGoneDetail detail);
}
