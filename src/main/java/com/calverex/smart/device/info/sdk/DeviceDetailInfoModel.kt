/*
 * Looks up one device's detail information in the device SDK's data cache and hands it to the
 * callback, unless the model was destroyed first.
 */
package com.calverex.smart.device.info.sdk

import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo
import com.calverex.smart.home.sdk.ThingHomeSdk

internal class DeviceDetailInfoModel(private val deviceId: String) {
    private var destroyed = false

    fun getDeviceDetailInfo(deviceId: String, callback: DeviceDetailInfoCallback) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId)
        if (destroyed) return
        callback.onDeviceDetailInfoResult(
            DeviceDetailInfo(deviceId, device?.name, device?.productId, device?.uuid, device?.mac,
                device?.timezoneId, device?.isOnline == true)
        )
    }

    fun onDestroy() {
        destroyed = true
    }
}
