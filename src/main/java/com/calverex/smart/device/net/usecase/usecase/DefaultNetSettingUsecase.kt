/*
 * A device has network settings when it reaches the cloud by itself (it is in the loaded home and
 * has no gateway); they open on the device network page, or the caller hears why not.
 */
package com.calverex.smart.device.net.usecase.usecase

import android.content.Context
import android.content.Intent
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.api.usecase.INetSettingUsecase
import com.calverex.smart.home.sdk.ThingHomeSdk

class DefaultNetSettingUsecase : INetSettingUsecase {
    override fun gotoDeviceNetworkSettingControllerWithDevId(context: Context, devId: String, callBack: RouteCallBack) {
        if (!isSupportDeviceNetworkSetting(devId)) {
            callBack.onFailure(NOT_SUPPORTED, "no network settings for device $devId")
            return
        }
        val intent = Intent(context, DeviceNetInfoActivity::class.java).putExtra("devId", devId)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        callBack.onSuccess()
    }

    override fun isSupportDeviceNetworkSetting(devId: String): Boolean {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false
        return device.parentDevId.isNullOrEmpty()
    }

    companion object {
        const val NOT_SUPPORTED = "NOT_SUPPORTED"
    }
}
