/*
 * Handles the "ideRemote2" route by forwarding context, target, bundle and request code to the
 * router listener's IDE remote callback. It does nothing when GZLWrapper has no listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("ideRemote2")
class GZLAddIdeMiniAppRouter : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        GZLWrapper.routerListener?.onIDERemote2Router(context, target, bundle, requestCode)
    }
}
