/*
 * The older generation's family service: its current home is the app's family service's, and its
 * homes are the SDK's (loaded by their detail).
 */
package com.tuya.smart.family

import com.calverex.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.api.ITuyaHomeManager
import com.tuya.smart.home.sdk.api.ITuyaHomeMember
import com.tuya.smart.home.sdk.api.ITuyaRoom
import com.tuya.smart.home.sdk.api.TuyaRoom
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.bean.DeviceBean

class FamilyService : AbsFamilyService() {
    private val homeProxy = object : HomeProxy {
        override fun getCurrentHome(): ITuyaHome? =
            MicroContext.findServiceByInterface<com.calverex.smart.commonbiz.api.family.AbsFamilyService>(
                com.calverex.smart.commonbiz.api.family.AbsFamilyService::class.java.name
            )?.currentHomeId?.takeIf { it != 0L }?.let { TuyaHomeSdk.newHomeInstance(it) }

        override fun getHomeBean(homeId: Long): HomeBean? = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)

        override fun getHomeCacheDataInstance(): ITuyaHomeDataManager = TuyaHomeSdk.getDataInstance()

        override fun getHomeDeviceList(homeId: Long): List<DeviceBean> = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)

        override fun getHomeManager(): ITuyaHomeManager = TuyaHomeSdk.getHomeManagerInstance()

        override fun getHomeRole(homeId: Long): Int = getHomeBean(homeId)?.role ?: 0

        override fun getMemberInstance(): ITuyaHomeMember = TuyaHomeSdk.getMemberInstance()

        override fun getTuyaHome(homeId: Long): ITuyaHome = TuyaHomeSdk.newHomeInstance(homeId)

        override fun getTuyaRoomInstance(roomId: Long): ITuyaRoom = TuyaRoom(roomId)

        override fun hasHomeCache(homeId: Long): Boolean = getHomeBean(homeId) != null

        override fun isHomeAdmin(homeId: Long): Boolean = getHomeBean(homeId)?.isAdmin == true
    }

    override fun getHomeProxy(): HomeProxy = homeProxy
}
