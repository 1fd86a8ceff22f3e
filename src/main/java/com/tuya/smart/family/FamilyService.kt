/*
 * The older generation's family service: its current family is the app's family service's (whose
 * detail reaches the observers as the SDK's home bean), and its homes are the SDK's (loaded by
 * their detail).
 */
package com.tuya.smart.family

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver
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

/**
 * Serves the older family API by delegating to the app's newer family service and the older home
 * SDK's cached data.
 */
class FamilyService : AbsFamilyService() {
    /**
     * Looked up again on each access, so while no such service is registered, every call falls
     * back: id 0, a null name, and no observer registered.
     */
    private val family: com.calverex.smart.commonbiz.api.family.AbsFamilyService?
        get() = MicroContext.findServiceByInterface(com.calverex.smart.commonbiz.api.family.AbsFamilyService::class.java.name)

    /** The app's observers made for each of these. */
    private val detailObservers = HashMap<OnFamilyDetailObserver, com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver>()

    override fun getCurrentHomeId(): Long = family?.currentHomeId ?: 0L

    override fun getCurrentHomeName(): String? = family?.currentHomeName

    override fun registerFamilyDetailObserver(observer: OnFamilyDetailObserver) {
        // getOrPut gives the same wrapper to an observer registered twice, so unregistering later
        // removes the wrapper that was handed to the app's service.
        val appObserver = detailObservers.getOrPut(observer) {
            // Copies the newer bean into the older HomeBean by a JSON round trip, so only fields
            // with matching names carry over; a null detail stays null.
            com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver { bean ->
                observer.onFamilyDetail(bean?.let { JSON.parseObject(JSON.toJSONString(it), HomeBean::class.java) })
            }
        }
        family?.registerFamilyDetailObserver(appObserver)
    }

    override fun unregisterFamilyDetailObserver(observer: OnFamilyDetailObserver) {
        // remove returns the stored wrapper; an observer never registered does nothing.
        detailObservers.remove(observer)?.let { family?.unregisterFamilyDetailObserver(it) }
    }

    private val homeProxy = object : HomeProxy {
        // A current id of 0 means no home is chosen, so the result is null rather than a home
        // instance for id 0.
        override fun getCurrentHome(): ITuyaHome? = getCurrentHomeId().takeIf { it != 0L }?.let { TuyaHomeSdk.newHomeInstance(it) }

        override fun getHomeBean(homeId: Long): HomeBean? = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)

        override fun getHomeCacheDataInstance(): ITuyaHomeDataManager = TuyaHomeSdk.getDataInstance()

        override fun getHomeDeviceList(homeId: Long): List<DeviceBean> = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)

        override fun getHomeManager(): ITuyaHomeManager = TuyaHomeSdk.getHomeManagerInstance()

        // A home that is not loaded gives role 0.
        override fun getHomeRole(homeId: Long): Int = getHomeBean(homeId)?.role ?: 0

        override fun getMemberInstance(): ITuyaHomeMember = TuyaHomeSdk.getMemberInstance()

        override fun getTuyaHome(homeId: Long): ITuyaHome = TuyaHomeSdk.newHomeInstance(homeId)

        override fun getTuyaRoomInstance(roomId: Long): ITuyaRoom = TuyaRoom(roomId)

        // A home counts as cached only while the SDK holds its bean.
        override fun hasHomeCache(homeId: Long): Boolean = getHomeBean(homeId) != null

        override fun isHomeAdmin(homeId: Long): Boolean = getHomeBean(homeId)?.isAdmin == true
    }

    /**
     * The same proxy instance is returned on every call.
     */
    override fun getHomeProxy(): HomeProxy = homeProxy
}
