/*
 * Turns a start-activation request into an ActivatorActivationBean and launches it through
 * MesosphereLaunchOperator.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.tuya.smart.activator.activation.ui.plug.api.bean.ActivatorActivationBean
import com.tuya.smart.activator.plug.mesosphere.api.IResponse
import com.tuya.smart.activator.plug.mesosphere.api.ITyActivator
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 插件 接口透传到OS工程实例化
 * */
object ConnectCloudActiveTransit : ITyActivator {

    override fun startActivator(activity: Activity?, devices: List<DeviceBean>?, response: IResponse?) {
        // With no activity nothing launches and the response is never called. Null devices or a
        // null response go into the bean as given.
        if (activity == null) return
        val bean= ActivatorActivationBean(devices,response)
        MesosphereLaunchOperator.launch(activity,bean)
    }
}
