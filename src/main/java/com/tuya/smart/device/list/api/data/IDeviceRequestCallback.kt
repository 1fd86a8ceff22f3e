/*
 * The older device list's answer to a request for a home's devices: an error, or the list's data
 * source and whether it came from the local cache.
 */
package com.tuya.smart.device.list.api.data

interface IDeviceRequestCallback {
    fun onError(errorCode: String?, errorMsg: String?)

    fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean)
}
