/*
 * The "miniApp" route's opener, which the SDK's adapter set hands the route's calls to: the mini app
 * that the bundle names opens through OpenMiniAppHelper, its bundle naming the route's target as
 * "routeName"; the request code is not used. A bundle may name it by its "url",
 * godzilla://<miniAppId>/<page path>?<query>, as the app's callers route it: its id, page path and
 * query become the bundle's keys. Written from GZLMiniAppAdapterInjectService and
 * GZLLangDebugServiceImpl, which call it with an empty target.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

class GZLMiniAppRouter {
    fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?) {
        val url = bundle?.getString("url")
        if (url != null && url.startsWith("godzilla://") && bundle.getString("miniAppId").isNullOrEmpty()) {
            val uri = Uri.parse(url)
            bundle.putString("miniAppId", uri.host)
            uri.path?.trim('/')?.takeIf { it.isNotEmpty() && bundle.getString("path").isNullOrEmpty() }
                ?.let { bundle.putString("path", it) }
            for (key in uri.queryParameterNames) {
                bundle.putString(key, uri.getQueryParameter(key))
            }
        }
        // The launch keeps the route it came by, which its restart and its opened record name; the
        // services' calls (no target) come through the "miniApp" route's listener.
        bundle?.putString("routeName", target.takeUnless { it.isNullOrEmpty() } ?: "miniApp")
        OpenMiniAppHelper.openMiniApp(context, bundle)
    }
}
