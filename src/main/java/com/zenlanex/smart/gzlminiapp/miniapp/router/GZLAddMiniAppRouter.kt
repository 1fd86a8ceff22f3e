/*
 * The "addMiniApp" route's opener (a mini app added from a scanned code, its bundle marked
 * routeFrom "scan" by the SDK's adapter set): the mini app opens through OpenMiniAppHelper as the
 * "miniApp" route opens it. Written from GZLMiniAppAdapterInjectService.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.content.Context
import android.os.Bundle

class GZLAddMiniAppRouter {
    fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?) {
        OpenMiniAppHelper.openMiniApp(context, bundle)
    }
}
