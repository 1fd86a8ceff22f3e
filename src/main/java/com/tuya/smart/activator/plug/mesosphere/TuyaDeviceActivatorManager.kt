/*
 * Exposes the activator entrance API as a singleton by forwarding every call to the
 * AbsActivatorEntranceService found through MicroServiceManager. Listener registration, the three
 * manager getters and the start action all reach that one service instance.
 */
package com.tuya.smart.activator.plug.mesosphere

import android.app.Activity
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.plug.mesosphere.api.ITyActivator
import com.tuya.smart.activator.plug.mesosphere.api.ITyDiscover
import com.tuya.smart.activator.plug.mesosphere.api.ITyWifiOperate
import com.tuya.smart.api.service.MicroServiceManager

object TuyaDeviceActivatorManager : IActivatorEntrance {

    private val mService: AbsActivatorEntranceService

    /**
     * Unlike the lazy lookups elsewhere, this fetches the service once, when the object is first
     * touched. Every later call uses that same reference.
     */
    init {
        val manager = MicroServiceManager.getInstance()
        val serviceName = AbsActivatorEntranceService::class.java.name
        mService = manager.findServiceByInterface(serviceName)
    }

    override fun addListener(listener: ITuyaDeviceActiveListener) {
        mService.addListener(listener)
    }

    override fun getActivatorManager(): ITyActivator {
        return mService.activatorManager
    }

    override fun getDiscoverManager(): ITyDiscover {
        return mService.discoverManager
    }

    override fun getWifiOperateManager(): ITyWifiOperate {
        return mService.wifiOperateManager
    }

    override fun removeListener(listener: ITuyaDeviceActiveListener) {
        mService.removeListener(listener)
    }

    override fun startDeviceActiveAction(activity: Activity) {
        mService.startDeviceActiveAction(activity)
    }
}
