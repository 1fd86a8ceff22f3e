/*
 * Serves both "syneRel" and "syneRelSheet" through one callback, which receives the target
 * to tell them apart. It does nothing when GZLWrapper has no router listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("syneRel","syneRelSheet")
class SyneRelRouter : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        GZLWrapper.routerListener?.onSyneRelRouter(context, target, bundle, requestCode)
    }
}
