/*
 * Gives callers one entry point to the mesosphere service. Each of the three calls goes unchanged
 * to the ActivatorMesosphereService that MicroServiceManager finds, and the object keeps no state
 * beyond that reference.
 */
package com.tuya.smart.activator.plug.mesosphere

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.api.service.MicroServiceManager

object ActivatorMesophereKit : IActivatorMesosphere {

    /**
     * The lookup runs on the first call, not when the object loads.
     */
    private val mService: ActivatorMesosphereService by lazy {
        MicroServiceManager.getInstance()
            .findServiceByInterface<ActivatorMesosphereService>(ActivatorMesosphereService::class.java.name)
    }

    override fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment {
        return mService.getViewContainer(actionName)
    }

    override fun launch(context: Context, data: IMesosphereBean) {
        mService.launch(context, data)
    }

    override fun quit(context: Context, data: IMesosphereBean) {
        mService.quit(context, data)
    }
}
