/*
 * The search result module's entry: the parameters its step was launched with (the defaults of
 * ActivatorSearchResultBean when the screen was opened by its route alone), and its way back to
 * the pairing flow (the mesosphere's quit of the search result step).
 */
package com.tuya.smart.activator.search.result.service

import android.content.Context
import com.tuya.smart.activator.plug.mesosphere.os.MesosphereQuitManager
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultBean
import com.tuya.smart.activator.search.result.plug.api.bean.ActivatorSearchResultQuitBean

object ModuleManager {
    private var moduleEnterParam: ActivatorSearchResultBean? = null

    @JvmStatic
    fun setModuleEnterParam(param: ActivatorSearchResultBean?) {
        moduleEnterParam = param
    }

    @JvmStatic
    fun getModuleEnterParam(): ActivatorSearchResultBean? = moduleEnterParam ?: ActivatorSearchResultBean()

    @JvmStatic
    fun quit(context: Context, bean: ActivatorSearchResultQuitBean) = MesosphereQuitManager.quit(context, bean)
}
