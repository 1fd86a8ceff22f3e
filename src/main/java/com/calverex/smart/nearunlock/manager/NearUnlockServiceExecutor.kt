/*
 * Keeps geofence registrations and local near-unlock data in step with home and device changes, as
 * a single enum instance. initExecutor first registers listeners for the current home, for home
 * changes and, when needed, for family detail, then asks the operate instance to load the geofence
 * list if the platform checks pass. When a home or device is removed, the listeners delete the
 * matching geofences and, for each device id returned, clear that device's near-unlock info and
 * end its near unlock. destroyExecutor deletes geofences and clears saved and local data. The
 * listener objects are fields, so every registration passes the same instances.
 */
package com.calverex.smart.nearunlock.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.nearunlock.util.GpsUtil
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.PermissionUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

enum class NearUnlockServiceExecutor {

    INSTANCE;

    companion object {
        private const val TAG = "NearUnlockServiceExecutor"
    }

    /**
     * Of the home change events, only home removal has an effect.
     */
    private val thingHomeChangeListener = object : IThingHomeChangeListener {
        override fun onHomeRemoved(homeId: Long) {
            // delete geofence from the geofencing client
            L.i(TAG, "onHomeRemoved, homeId: $homeId")
            // Without an operate instance the list is null and no local data is cleared.
            val unregisterDevList = NearGeoFenceOperateManager.getGeoFenceOperateInstance()
                ?.deleteGeoFenceByHomeId(homeId)
            // Each returned device id has its stored info cleared first and its near unlock ended
            // second.
            unregisterDevList?.forEach {
                LockGeoFenceUtil.clearDevNearUnlockInfo(it)
                NearUnlockBusinessLogic.terminateNearUnlock(it)
            }
        }

        override fun onHomeAdded(homeId: Long) {

        }

        override fun onHomeInfoChanged(homeId: Long) {

        }

        override fun onSharedDeviceList(sharedDeviceList: List<DeviceBean>) {

        }

        override fun onSharedGroupList(sharedGroupList: List<GroupBean>) {

        }

        override fun onServerConnectSuccess() {

        }

        override fun onHomeInvite(homeId: Long, homeName: String) {

        }


    }

    private val thingHomeStatusListener = object : IThingHomeStatusListener {
        override fun onDeviceAdded(devId: String) {

        }

        // Device removal follows the same cleanup path as home removal, but is scoped to one
        // device id.
        override fun onDeviceRemoved(devId: String) {
            // delete geofence from the geofencing client
            L.i(TAG, "onDeviceRemoved, devId: $devId")
            val unregisterDevList =
                NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByDevId(devId)
            //Clear up local data cache information
            unregisterDevList?.forEach {
                LockGeoFenceUtil.clearDevNearUnlockInfo(it)
                NearUnlockBusinessLogic.terminateNearUnlock(it)
            }
        }

        override fun onGroupAdded(groupId: Long) {

        }

        override fun onGroupRemoved(groupId: Long) {

        }

        override fun onMeshAdded(meshId: String) {

        }

    }

    /**
     * When the family service delivers a home, its status listener is registered.
     */
    private val onFamilyDetailObserver = OnFamilyDetailObserver { homeBean ->
        registerListenerWithHome(
            homeBean
        )
    }

    /**
     * Loading the geofence list is the only registration step here; on the isHwPkg path it runs
     * with no GPS or switch check.
     */
    private fun prepareRegisterGeoFence() {
        //Register a geofence
        if (PermissionUtil.isHwPkg()) {
            NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.getGeoFenceInfoList()
        } else {
            //Check google play services (GMS)
            if (PermissionUtil.checkGeofenceSupportNgSwitch()
                && PermissionUtil.isGoogleMapsInstalled()
                && GpsUtil.isOPen(ThingSdk.getApplication().applicationContext)
            ) {
                (NearGeoFenceOperateManager.getGeoFenceOperateInstance())?.getGeoFenceInfoList()
            } else {
                L.e(TAG, "prepareRegisterGeoFence-- google NG switch close")
            }
        }

    }

    //Listen for device changes in the home
    private fun registerHomeStatusListener(homeBean: HomeBean?) {
        // A home id of 0 is treated as no home, and nothing is registered.
        if (null == homeBean || homeBean.homeId == 0L)
            return

        // A new home instance is made per call, with the shared status listener attached to it.
        ThingHomeSdk.newHomeInstance(homeBean.homeId).registerHomeStatusListener(
            thingHomeStatusListener
        )
    }

    private fun registerListenerWithHome(homeBean: HomeBean?) {
        if (homeBean == null) {
            return
        }
        registerHomeStatusListener(homeBean)
    }

    /**
     * 解注册geofence
     */
    private fun unRegisterGeoFence() {
        // Delete the geofences, clear saved data and the local near-unlock info
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.deleteGeoFenceByType()
        // Geofences are deleted before saved data is cleared, and local near-unlock info is
        // cleared last.
        NearGeoFenceOperateManager.getGeoFenceOperateInstance()?.clearAllSaveDataSource()

        LockGeoFenceUtil.clearAllNearUnlockInfo()
    }

    fun initExecutor() {
        // Listeners are registered before geofences are loaded, so removals that happen after
        // loading are caught.
        registerFamilyDetailObserver()
        prepareRegisterGeoFence()
    }

    fun destroyExecutor() {
        unRegisterGeoFence()
    }

    /**
     * Registers the home status listener for the current home, or waits for the family
     * detail when the current home is not known yet; also listens for home changes.
     */
    fun registerFamilyDetailObserver() {
        // Without the family service no home status listener is registered, but the home change
        // listener below is still registered.
        val familyService = MicroContext.findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )
        familyService?.let { familyServiceExit ->
            if (familyServiceExit.getCurrentHomeId() <= 0) {
                familyServiceExit.registerFamilyDetailObserver(onFamilyDetailObserver)
            } else {
                // If the SDK has no cached HomeBean for the current id, the code falls back to
                // waiting on the observer.
                ThingHomeSdk.getDataInstance().getHomeBean(familyServiceExit.getCurrentHomeId())?.let {
                    registerListenerWithHome(it)
                } ?: familyServiceExit.registerFamilyDetailObserver(onFamilyDetailObserver)
            }
        }
        // Registered on every call, whichever branch ran above.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(thingHomeChangeListener)
    }
}
