/*
 * Wraps a device list request callback so results reach it only while it is still strongly held
 * elsewhere; the wrapper itself never keeps the callback alive.
 */
package com.tuya.smart.homepage.common.block.common

import com.tuya.smart.device.list.api.data.IDeviceListDataSource
import com.tuya.smart.device.list.api.data.IDeviceRequestCallback

import java.lang.ref.WeakReference

/**
 * Forwards device list request results to a weakly held callback.
 */
class WeakCallback(callback: IDeviceRequestCallback) : IDeviceRequestCallback {
    private val weakCallback: WeakReference<IDeviceRequestCallback>

    init {
        weakCallback = WeakReference(callback)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        // Once the callback is collected, get() yields null and the result is dropped; onSuccess
        // works the same way.
        weakCallback.get()?.onError(errorCode, errorMsg)
    }

    override fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean) {
        weakCallback.get()?.onSuccess(dataSource, isLoadFromLocalCache)
    }
}
