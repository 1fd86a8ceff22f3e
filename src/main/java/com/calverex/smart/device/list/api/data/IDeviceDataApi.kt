/*
 * The device data service's view of the current family's cached devices: the gateways that other
 * devices can elect, how many cameras there are and the list items; read without a request.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean

interface IDeviceDataApi {
    val cachedElectionSupportDevices: List<DeviceBean>

    val ipcDeviceCount: Int

    fun getDataContainer(): IDeviceDataContainer?
}
