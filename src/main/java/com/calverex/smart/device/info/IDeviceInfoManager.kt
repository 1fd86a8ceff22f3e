package com.calverex.smart.device.info

import androidx.annotation.Keep
import com.calverex.smart.android.network.Business

/**
 * 切记: 在onDestroy类中调用[onDestroy]方法释放内存
 *
 * IDeviceInfoManager is common interface for device.
 * However, sub interface may have different extend for different business.
 */
@Keep
interface IDeviceInfoManager {
    /**
     * </p>
     * query device detail
     *
     * @param deviceId device ID
     */
    fun queryDeviceInfo(deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    /**
     * </p>
     * query mesh subDevice detail
     *
     * @param meshId    mesh Id
     * @param deviceId  device Id
     */
    fun queryMeshSubDeviceInfo(meshId: String, deviceId: String, listener: Business.ResultListener<DeviceInfoBean>)

    /**
     * </p>
     * query device matter detail
     */
    fun queryDeviceMatterInfo(deviceId: String, listener: Business.ResultListener<DeviceMatterInfoBean>)

    /**
     * 销毁IDeviceInfoManager实例,释放资源
     */
    fun onDestroy()
}
