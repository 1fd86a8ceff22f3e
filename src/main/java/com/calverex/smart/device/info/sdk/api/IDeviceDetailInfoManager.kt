package com.calverex.smart.device.info.sdk.api

import androidx.annotation.Keep

/**
 * 切记: 在onDestroy类中调用[onDestroy]方法释放内存
 *
 *  DeviceDetailInfoManager is for DeviceInfo.
 * However, sub interface may have different extend for different business.
 */
@Keep
interface IDeviceDetailInfoManager {

    /**
     * <p>
     * get device detail info.
     * @param deviceId Device id
     */
    fun getDeviceDetailInfo(deviceId: String, callback: DeviceDetailInfoCallback)

    /**
     * <p>
     * Destroy the `IDeviceDetailInfoManager` instance and release resources.
     */
    fun onDestroy()
}
