/*
 * Handles the "miniapp_debug_entrance" route by forwarding its context, target, bundle and request
 * code to the router listener's debug-entrance callback. It does nothing when GZLWrapper has no
 * listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("miniapp_debug_entrance")
class DToolsDebugRouter : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        GZLWrapper.routerListener?.onMiniAppDebugEntranceRouter(context, target, bundle, requestCode)
    }
}
