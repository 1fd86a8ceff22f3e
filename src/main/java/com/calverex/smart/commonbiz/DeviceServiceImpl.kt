/*
 * The common device service, one instance under its own name and its older twin's (module table).
 * A camera's sub-device (an IPC device with a parent) shows in a home's device list when its
 * gateway's product says so, as the camera pages judge it. While client status listeners are
 * registered, the device SDK's online state of the current family's devices is handed to them.
 * The family's devices and groups added and removed (the SDK's home status listener) are told to
 * the device service listeners, as is what a caller tells the service itself (a group dissolved).
 */
package com.calverex.smart.commonbiz

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.ConcurrentHashMap

object DeviceServiceImpl : com.tuya.smart.commonbiz.api.AbsDeviceService() {
    private var homeId = 0L
    private val watched = ConcurrentHashMap<String, IThingDevice>()

    private val displayManager = object : IpcSubDevDisplayManager {
        override fun isIpcSubDev(deviceBean: DeviceBean) =
            ThingIPCSdk.getCameraInstance()?.isIPCDevice(deviceBean.devId) == true && !deviceBean.parentId.isNullOrEmpty()

        override fun getIpcSubDevDisplay(relationId: Long, devId: String): Boolean {
            val data = ThingHomeSdk.getDataInstance()
            val device = data.getHomeDeviceList(relationId).firstOrNull { it.devId == devId }
            if (!CameraConstant.isSubDevice(device)) return false
            return data.getDeviceBean(device!!.parentDevId)?.productBean?.isInfraredSubDevDisplayInList == true
        }
    }

    private val deviceListener = object : IDevListener {
        override fun onStatusChanged(devId: String, online: Boolean) = notifyStatusChanged(devId, online)

        override fun onDpUpdate(devId: String, dpStr: String) {}

        override fun onRemoved(devId: String) {}

        override fun onNetworkStatusChanged(devId: String, online: Boolean) {}

        override fun onDevInfoUpdate(devId: String) {}
    }

    private val homeListener = object : IThingHomeStatusListener {
        override fun onDeviceAdded(devId: String) {
            if (clientStatusListeners.isNotEmpty()) watch(devId)
            onDevicesAdd(listOf(devId), false)
        }

        override fun onDeviceRemoved(devId: String) {
            watched.remove(devId)?.unRegisterDevListener()
            this@DeviceServiceImpl.onDeviceRemoved(devId)
        }

        override fun onGroupAdded(groupId: Long) = onGroupAdd(groupId)

        override fun onGroupRemoved(groupId: Long) = onGroupDissolved(groupId)

        override fun onMeshAdded(meshId: String) {}
    }

    init {
        serviceOf<AbsFamilyService>()?.registerFamilyDetailObserver(OnFamilyDetailObserver { follow() })
    }

    override fun getIpcSubDevDisplayManager(): IpcSubDevDisplayManager = displayManager

    override fun registerClientStatusListener(listener: OnDeviceStatusListener, devId: String?) {
        super.registerClientStatusListener(listener, devId)
        follow()
    }

    override fun unregisterClientStatusListener(listener: OnDeviceStatusListener, devId: String?) {
        super.unregisterClientStatusListener(listener, devId)
        if (clientStatusListeners.isEmpty()) follow()
    }

    /** Listens to the current family, and, while a client listens, to its devices' online state. */
    @Synchronized
    private fun follow() {
        val current = serviceOf<AbsFamilyService>()?.currentHomeId ?: 0L
        if (current != homeId) {
            ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(homeListener)
            homeId = current
            ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeListener)
        }
        val devIds = if (clientStatusListeners.isEmpty()) emptySet()
        else ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId).map { it.devId }.toSet()
        (watched.keys - devIds).forEach { watched.remove(it)?.unRegisterDevListener() }
        devIds.forEach { watch(it) }
    }

    private fun watch(devId: String) {
        watched.computeIfAbsent(devId) { ThingHomeSdk.newDeviceInstance(it).apply { registerDevListener(deviceListener) } }
    }

    override fun onDevicesAdd(devicesIds: List<String>, roomRelationChanged: Boolean) =
        serviceListeners.forEach { it.onDevicesAdd(devicesIds, roomRelationChanged) }

    override fun onDeviceNameChanged(devId: String, newName: String) =
        serviceListeners.forEach { it.onDeviceNameChanged(devId, newName) }

    override fun onDeviceRemoved(devId: String) = serviceListeners.forEach { it.onDeviceRemoved(devId) }

    override fun onGroupAdd(groupId: Long) = serviceListeners.forEach { it.onGroupAdd(groupId) }

    override fun onGroupDissolved(groupId: Long) = serviceListeners.forEach { it.onGroupDissolved(groupId) }

    override fun onGroupNameChanged(groupId: Long, newName: String) =
        serviceListeners.forEach { it.onGroupNameChanged(groupId, newName) }

    override fun onShareDeviceChanged(deviceBeans: List<DeviceBean>) =
        serviceListeners.forEach { it.onShareDeviceChanged(deviceBeans) }

    override fun onShareFamilyRemoved() = serviceListeners.forEach { it.onShareFamilyRemoved() }

    override fun onShareGroupChanged(groupBeans: List<GroupBean>) =
        serviceListeners.forEach { it.onShareGroupChanged(groupBeans) }
}
