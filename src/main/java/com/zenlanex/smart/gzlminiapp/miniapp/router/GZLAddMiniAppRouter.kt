/*
 * The "addMiniApp" route's opener (a mini app added from a scanned code, its bundle marked
 * routeFrom "scan" by the SDK's adapter set): the mini app opens as the "miniApp" route opens it,
 * by its id or its URL. Written from GZLMiniAppAdapterInjectService.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.content.Context
import android.os.Bundle

class GZLAddMiniAppRouter {
    fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?) {
        GZLMiniAppRouter().route(context, target, bundle, requestCode)
    }
}
