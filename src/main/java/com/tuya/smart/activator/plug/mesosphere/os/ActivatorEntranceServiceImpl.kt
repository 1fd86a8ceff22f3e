/*
 * Implements the entrance service by mapping each call onto local singletons. Adding and removing
 * listeners and the start action go to TuyaDeviceActivatorImpl, while the three getters return
 * fixed transit objects.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.impl.InputWifiOpenTransit
import com.tuya.smart.activator.plug.mesosphere.AbsActivatorEntranceService
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.plug.mesosphere.api.ITyActivator
import com.tuya.smart.activator.plug.mesosphere.api.ITyDiscover
import com.tuya.smart.activator.plug.mesosphere.api.ITyWifiOperate
import com.tuya.smart.tymodule_annotation.TYService

/**
 * The annotation carries the same class name that TuyaDeviceActivatorManager passes to
 * findServiceByInterface.
 */
@TYService("com.tuya.smart.activator.plug.mesosphere.AbsActivatorEntranceService")
class ActivatorEntranceServiceImpl : AbsActivatorEntranceService() {

    /**
     * Returns the same ConnectCloudActiveTransit object on every call, so all callers share it.
     */
    override fun getActivatorManager(): ITyActivator = ConnectCloudActiveTransit

    override fun getDiscoverManager(): ITyDiscover = DiscoverPopTransit

    override fun getWifiOperateManager(): ITyWifiOperate = InputWifiOpenTransit

    override fun removeListener(listener: ITuyaDeviceActiveListener) {
        TuyaDeviceActivatorImpl.removeListener(listener)
    }

    override fun addListener(listener: ITuyaDeviceActiveListener) {
        TuyaDeviceActivatorImpl.addListener(listener)
    }

    override fun startDeviceActiveAction(activity: Activity) {
        TuyaDeviceActivatorImpl.startAction(activity)
    }
}
