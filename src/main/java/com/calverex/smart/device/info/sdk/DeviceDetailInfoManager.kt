/*
 * Serves device-detail lookups by handing each request, with its callback, to a
 * DeviceDetailInfoModel built for that device id.
 */
package com.calverex.smart.device.info.sdk

import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager

internal class DeviceDetailInfoManager : IDeviceDetailInfoManager {

    var deviceDetailInfoModel : DeviceDetailInfoModel? = null

    override fun getDeviceDetailInfo(deviceId: String, callback: DeviceDetailInfoCallback) {
        // Each call replaces the previous model, so onDestroy reaches only the most recent one.
        deviceDetailInfoModel = DeviceDetailInfoModel(deviceId)
        deviceDetailInfoModel?.getDeviceDetailInfo(deviceId, callback)
    }

    override fun onDestroy() {
        deviceDetailInfoModel?.onDestroy()
    }

}
