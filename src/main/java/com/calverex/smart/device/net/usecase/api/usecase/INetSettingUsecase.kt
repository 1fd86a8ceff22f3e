/*
 * Opens a device's network settings, and says whether the device has them.
 */
package com.calverex.smart.device.net.usecase.api.usecase

import android.content.Context
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack

interface INetSettingUsecase {
    fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack)

    fun isSupportDeviceNetworkSetting(devId: String): Boolean
}
