/*
 * The older device list's data of a home, as its request callback hands it on: the home.
 */
package com.tuya.smart.device.list.api.data

import com.tuya.smart.home.sdk.bean.HomeBean

interface IDeviceListDataSource {
    val homeBean: HomeBean?
}
