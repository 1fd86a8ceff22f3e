/*
 * Intercepts two marker URLs from the page and passes every other navigation to the base client. A
 * URL that contains "__native_aihelp_close__" finishes the current activity. One that contains
 * "__native_aihelp_open__" opens its url query parameter in a separate WebViewActivity that has a
 * toolbar.
 */
package com.calverex.smart.personal.customer.service

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.jsbridge.client.ThingWebViewClient
import com.calverex.smart.jsbridge.runtime.HybridContext

class CustomerServiceWebViewClient(private val mContext: HybridContext?) : ThingWebViewClient(mContext) {

    private val TAG = "CustomerWebViewClient"

    private fun openNewWebViewPage(targetUrl: String) {
        val activity = mContext?.currentActivity ?: return
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("Uri", targetUrl)
            putExtra("enablePageLoading", true)
            putExtra("Toolbar", true)
            putExtra("enableLeftArea", true)
            putExtra("enableRightMenu", false)
        }
        activity.startActivity(intent)
    }

    /**
     * getQueryParameter decodes the value, so "...__native_aihelp_open__?url=x%2Fy" gives "x/y".
     * It throws for opaque URIs, and the catch turns that into null.
     */
    private fun parseTargetUrlFromQuery(originalUrl: String): String? {
        return try {
            val uri = Uri.parse(originalUrl)
            uri.getQueryParameter("url")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse URL parameters: ${e.message}")
            null
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        val currentUrl: String = url

        return when {
            // Returns true even when there is no activity, so the marker URL itself is never
            // loaded.
            currentUrl.contains("__native_aihelp_close__") -> {
                Log.d(TAG, "Intercepted page close URL: $currentUrl")
                val activity = mContext?.currentActivity
                if (activity != null) {
                    activity.finish()
                    true
                } else {
                    true
                }
            }

            currentUrl.contains("__native_aihelp_open__") -> {
                Log.d(TAG, "Intercepting open new page URL: $currentUrl")
                val targetUrl = parseTargetUrlFromQuery(currentUrl)
                if (targetUrl != null) {
                    openNewWebViewPage(targetUrl)
                }
                // True even when no url parameter is found, so the marker is consumed and the
                // current page stays where it is.
                true
            }

            else -> {
                super.shouldOverrideUrlLoading(view, currentUrl)
            }
        }
    }
}
