/*
 * The device network settings service, found through MicroContext under
 * "com.calverex.smart.device.net.AbsNetSettingService".
 */
package com.calverex.smart.device.net.usecase.api.service

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

/**
 * Subclasses supply both calls: opening a device's network settings page with the outcome reported
 * through RouteCallBack, and saying whether that device has such settings at all.
 */
abstract class AbsNetSettingService : MicroService() {
    abstract fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    abstract fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
