/*
 * Gives home-page code one entry point to homes, rooms, devices, groups, users and mesh networks,
 * forwarding each call to a plugin or family service found through the micro-service manager. Each
 * of the five backing services is looked up lazily on first use, so creating this object does no
 * lookup and a service that is never needed is never resolved. Home, room and member calls go
 * through the family service's home proxy, device and product data through the device plugin,
 * groups through the group plugin, mesh through the Bluetooth mesh plugin, and user data through
 * the user plugin. It keeps no state of its own beyond these cached references.
 */
package com.tuya.smart.homepage.repo.api.impl

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager
import com.tuya.smart.home.sdk.api.ITuyaHomeManager
import com.tuya.smart.home.sdk.api.ITuyaHomeMember
import com.tuya.smart.home.sdk.api.ITuyaRoom
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.repo.api.IHomeDeviceCoreProxy
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.interior.api.ITuyaGroupPlugin
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.api.ITuyaUser
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.sdk.bean.ProductBean

class HomeDeviceCoreProxy: IHomeDeviceCoreProxy {

    /**
     * Resolved once on first access and then reused; every home, room and member call below goes
     * through its homeProxy.
     */
    private val service: AbsFamilyService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    private val userPlugin: ITuyaUserPlugin by lazy {
        MicroContext.getServiceManager().findServiceByInterface<ITuyaUserPlugin>(ITuyaUserPlugin::class.java.name)
    }

    private val bleMeshPlugin: ITuyaBlueMeshPlugin by lazy {
        MicroContext.getServiceManager().findServiceByInterface<ITuyaBlueMeshPlugin>(ITuyaBlueMeshPlugin::class.java.name)
    }

    /**
     * Backs both the cached lookups (getDev, getProductBean) and the per-call device handles from
     * newDeviceInstance.
     */
    private val devicePlugin: ITuyaDevicePlugin by lazy {
        MicroContext.getServiceManager().findServiceByInterface<ITuyaDevicePlugin>(ITuyaDevicePlugin::class.java.name)
    }

    private val groupPlugin: ITuyaGroupPlugin by lazy {
        MicroContext.getServiceManager().findServiceByInterface<ITuyaGroupPlugin>(ITuyaGroupPlugin::class.java.name)
    }

    override fun getCurrentHome(): ITuyaHome? = service.homeProxy.currentHome

    /**
     * Reads through the device plugin's shared device instance; unlike getTuyaDevice, it asks the
     * plugin for no new handle.
     */
    override fun getDeviceBean(devId: String?): DeviceBean? = devicePlugin.tuyaSmartDeviceInstance.getDev(devId)

    /**
     * Reads from the group plugin's cache instance; the return type allows null.
     */
    override fun getGroupBean(groupId: Long): GroupBean? = groupPlugin.groupCacheInstance.getGroupBean(groupId)

    override fun getHomeBean(homeId: Long): HomeBean? = service.homeProxy.getHomeBean(homeId)

    override fun getHomeCacheDataInstance(): ITuyaHomeDataManager = service.homeProxy.homeCacheDataInstance

    override fun getHomeDeviceList(homeId: Long): List<DeviceBean>? = service.homeProxy.getHomeDeviceList(homeId)

    override fun getHomeManager(): ITuyaHomeManager = service.homeProxy.homeManager

    override fun getHomeRole(homeId: Long): Int = service.homeProxy.getHomeRole(homeId)

    override fun getMemberInstance(): ITuyaHomeMember = service.homeProxy.memberInstance

    override fun getProductBean(productId: String?): ProductBean? = devicePlugin.tuyaSmartDeviceInstance.getProductBean(productId)

    override fun getSigMeshInstance(): ISigMeshManager = bleMeshPlugin.sigMeshInstance

    /**
     * Asks the plugin for a device handle on every call; nothing here keeps or reuses it.
     */
    override fun getTuyaDevice(devId: String?): ITuyaDevice = devicePlugin.newDeviceInstance(devId)

    override fun getTuyaGroup(groupId: Long): ITuyaGroup = groupPlugin.newGroupInstance(groupId)

    override fun getTuyaHome(homeId: Long): ITuyaHome = service.homeProxy.getTuyaHome(homeId)

    override fun getTuyaRoomInstance(roomId: Long): ITuyaRoom = service.homeProxy.getTuyaRoomInstance(roomId)

    override fun getTuyaUserInstance(): ITuyaUser = userPlugin.userInstance

    /**
     * Goes through getTuyaUserInstance, so the user comes from the user plugin's user instance;
     * the result may be null.
     */
    override fun getUser(): User? = tuyaUserInstance.user

    override fun hasHomeCache(homeId: Long): Boolean = service.homeProxy.hasHomeCache(homeId)

    override fun isHomeAdmin(homeId: Long): Boolean = service.homeProxy.isHomeAdmin(homeId)

    /**
     * Classic Bluetooth mesh and SIG mesh have separate factory methods, so the caller picks the
     * one that matches the mesh type of meshId.
     */
    override fun newBlueMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice = bleMeshPlugin.newBlueMeshDeviceInstance(meshId)

    override fun newBlueMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup = bleMeshPlugin.newBlueMeshGroupInstance(groupId)

    override fun newSigMeshDeviceInstance(meshId: String): ITuyaBlueMeshDevice = bleMeshPlugin.newSigMeshDeviceInstance(meshId)

    override fun newSigMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup = bleMeshPlugin.newSigMeshGroupInstance(groupId)
}
