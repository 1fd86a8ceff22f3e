/*
 * The device list's answer to the home data block: the home of its data, or the error.
 */
package com.tuya.smart.homepage.common.block.common

import com.tuya.smart.device.list.api.data.IDeviceListDataSource
import com.tuya.smart.device.list.api.data.IDeviceRequestCallback

class HomeDataCallback(private val block: HomeDataBlock2) : IDeviceRequestCallback {
    override fun onError(errorCode: String?, errorMsg: String?) {
        block.onError2(errorCode, errorMsg)
    }

    override fun onSuccess(dataSource: IDeviceListDataSource, isLoadFromLocalCache: Boolean) {
        block.onSuccess2(dataSource.homeBean, isLoadFromLocalCache)
    }
}
