/*
 * The cloud activation step (conect_cloud_active): opens the batch activation page for the devices
 * of the ActivatorActivationBean, whose response hears when that page closes.
 */
package com.tuya.smart.activator.activation.ui

import android.content.Context
import android.content.Intent
import com.calverex.smart.activator.activation.ui.ActivatorActivity
import com.tuya.smart.activator.activation.ui.plug.api.bean.ActivatorActivationBean
import com.tuya.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.plug.mesosphere.api.IMesosphereLaunchPlugin
import com.tuya.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.api.service.MicroServiceManager

class ActivatorActivationServiceImpl : MicroService(), IMesosphereLaunchPlugin {
    /** The step's bean while its page is open. */
    var activationBean: ActivatorActivationBean? = null
        private set

    override fun launch(context: Context, data: IMesosphereBean) {
        if (data !is ActivatorActivationBean) return
        activationBean = data
        val intent = Intent(context, ActivatorActivity::class.java)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The page closed: the step is over. */
    fun done() {
        activationBean = null
    }

    companion object {
        @JvmStatic
        fun service(): ActivatorActivationServiceImpl? = MicroServiceManager.getInstance()
            .findServiceByInterface<MicroService>(ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE.router) as? ActivatorActivationServiceImpl
    }
}
