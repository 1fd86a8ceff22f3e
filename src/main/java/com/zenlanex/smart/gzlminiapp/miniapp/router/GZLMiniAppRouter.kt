/*
 * The "miniApp" route's opener, which the SDK's adapter set hands the route's calls to: the mini app
 * that the bundle names opens through OpenMiniAppHelper; the route's target and request code are not
 * used. Written from GZLMiniAppAdapterInjectService and GZLLangDebugServiceImpl, which call it with an
 * empty target.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.content.Context
import android.os.Bundle

class GZLMiniAppRouter {
    fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int?) {
        OpenMiniAppHelper.openMiniApp(context, bundle)
    }
}
