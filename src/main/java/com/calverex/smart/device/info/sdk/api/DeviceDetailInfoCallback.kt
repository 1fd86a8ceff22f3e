/*
 * Callback that receives the DeviceDetailInfo produced by a detail lookup.
 */
package com.calverex.smart.device.info.sdk.api

import androidx.annotation.Keep
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo

@Keep
interface DeviceDetailInfoCallback {
    fun onDeviceDetailInfoResult(deviceDetailInfo: DeviceDetailInfo)
}
