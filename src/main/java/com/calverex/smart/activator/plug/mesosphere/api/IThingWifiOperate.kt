/*
 * Changing a device's Wi-Fi: opens the Wi-Fi input screen for it and tells the caller the network
 * chosen.
 */
package com.calverex.smart.activator.plug.mesosphere.api

import android.app.Activity

interface IThingWifiOperate {
    fun startWifiChangeOperate(activity: Activity?, devId: String?, callback: IThingWifiInputOperateCallback?)
}
