/*
 * The older device list's data service: a fetch of the current home's devices (from the cache or
 * not), a new load of its cache, and whether the home may hold another device.
 */
package com.tuya.smart.device.list.api.data

interface IDeviceDataApi {
    fun fetchDevList(callback: IDeviceRequestCallback, useCache: Boolean)

    fun updateCache()

    fun isBelowMaxDeviceLimit(): Boolean
}
