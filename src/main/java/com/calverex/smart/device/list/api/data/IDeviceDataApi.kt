/*
 * The device list's data of the current home: its cards, the cached devices, groups and products,
 * the camera count and the gateways that can be elected; updateCache loads them again.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

interface IDeviceDataApi {
    val ipcDeviceCount: Int

    val cachedElectionSupportDevices: List<DeviceBean>

    fun getDataContainer(): IDataContainer

    fun getCachedDeviceById(devId: String?): DeviceBean?

    fun getCachedGroupById(groupId: Long): GroupBean?

    fun getCachedProduct(productId: String?): ProductBean?

    fun updateCache()
}
