/*
 * The activation tip's device data: a home's devices from the SDK's cache of the homes loaded,
 * one source for the app.
 */
package com.tuya.smart.homepage.activationtip.model

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.homepage.activationtip.api.IDeviceDataSource
import com.tuya.smart.sdk.bean.DeviceBean

class HomeDeviceDataSource private constructor(private val homeData: ITuyaHomeDataManager) : IDeviceDataSource {
    override fun getHomeDeviceList(familyId: Long): List<DeviceBean>? = homeData.getHomeDeviceList(familyId)

    companion object {
        @Volatile
        private var instance: HomeDeviceDataSource? = null

        @JvmStatic
        fun getInstance(homeData: ITuyaHomeDataManager): HomeDeviceDataSource =
            instance ?: synchronized(this) { instance ?: HomeDeviceDataSource(homeData).also { instance = it } }
    }
}
