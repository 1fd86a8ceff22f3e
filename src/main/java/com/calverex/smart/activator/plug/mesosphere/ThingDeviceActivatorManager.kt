/*
 * A small facade that forwards listener registration and the activation start call to
 * ThingDeviceActivatorImpl, and returns the InputWifiOpenTransit singleton as the Wi-Fi operator.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle

import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.impl.InputWifiOpenTransit

object ThingDeviceActivatorManager {

    fun addListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.addListener(listener)
    }

    fun removeListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.removeListener(listener)
    }

    @JvmOverloads
    fun startDeviceActiveAction(activity: Activity, bundle: Bundle? = null) {
        ThingDeviceActivatorImpl.startAction(activity, bundle)
    }

    fun getWifiOperateManager() = InputWifiOpenTransit
}
