/*
 * Backs ActivatorMesosphereService by sending view requests to MesosphereViewOperator, launches to
 * MesosphereLaunchOperator and quits to MesosphereQuitManager, passing the arguments through
 * unchanged.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesosphereService
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.tymodule_annotation.TYService

/**
 * This string matches the class name ActivatorMesophereKit looks up, which links the two ends.
 */
@TYService("com.tuya.smart.activator.plug.mesosphere.ActivatorMesosphereService")
class ActivatorMesosphereServiceImpl: ActivatorMesosphereService() {
    override fun getViewContainer(actionName: ActivatorPlugRouterName): Fragment {
        return MesosphereViewOperator.getViewContainer(actionName)
    }

    override fun launch(context: Context, data: IMesosphereBean) {
        MesosphereLaunchOperator.launch(context, data)
    }

    override fun quit(context: Context, data: IMesosphereBean) {
        MesosphereQuitManager.quit(context,data)
    }
}
