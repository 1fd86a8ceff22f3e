/*
 * Logs the outcome of the webview id script under its id; neither success nor failure is passed
 * further, so preInjectWebViewId's caller gets no result.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

internal class WebViewIdInjectCallback(private val webViewId: String?):IGZLResultCallback2<String> {
    override fun onFail(result: String?) {
        GZLLog.i("GZLFrameworkPreloadManager", "inject webviewID ${webViewId} fail ${result}")
    }

    override fun onSuccess(result: String?) {
        GZLLog.i("GZLFrameworkPreloadManager", "inject webviewID ${webViewId} success")
    }
}
