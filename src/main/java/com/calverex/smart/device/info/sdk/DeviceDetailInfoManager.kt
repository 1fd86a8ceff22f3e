/*
 * Serves device-detail lookups by handing each request, with its callback, to a
 * DeviceDetailInfoModel built for that device id.
 */
package com.calverex.smart.device.info.sdk

import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager

internal class DeviceDetailInfoManager : IDeviceDetailInfoManager {

    var deviceDetailInfoModel : DeviceDetailInfoModel? = null

    private val deviceDetailInfoModels = mutableListOf<DeviceDetailInfoModel>()

    override fun getDeviceDetailInfo(deviceId: String, callback: DeviceDetailInfoCallback) {
        // Each call replaces the previous model; every model is kept so onDestroy reaches all of them.
        deviceDetailInfoModel = DeviceDetailInfoModel(deviceId)
        deviceDetailInfoModel?.let { deviceDetailInfoModels.add(it) }
        deviceDetailInfoModel?.getDeviceDetailInfo(deviceId, callback)
    }

    override fun onDestroy() {
        deviceDetailInfoModels.forEach { it.onDestroy() }
        deviceDetailInfoModels.clear()
    }

}
