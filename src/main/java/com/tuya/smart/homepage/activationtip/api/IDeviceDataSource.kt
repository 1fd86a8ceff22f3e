/*
 * The activation tip's source of a home's devices.
 */
package com.tuya.smart.homepage.activationtip.api

import com.tuya.smart.sdk.bean.DeviceBean

interface IDeviceDataSource {
    fun getHomeDeviceList(familyId: Long): List<DeviceBean>?
}
