/*
 * Handles the "addIDEMiniApp" route by passing context, target, bundle and request code unchanged
 * to GZLWrapper's shared router listener. The route is silently dropped while no listener is set.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("addIDEMiniApp")
class AddIDEMiniAppRouter : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        GZLWrapper.routerListener?.onAddIDEMiniAppRouter(context, target, bundle, requestCode)
    }
}
