/*
 * The home device list's data service (AbsDeviceDataService, a service row): the current family's
 * devices and groups as the home SDK caches them, as list items, its gateways and cameras, and the
 * listeners told each time the family's detail is loaded.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IDeviceDataContainer
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import java.util.concurrent.CopyOnWriteArrayList

class DeviceDataService : AbsDeviceDataService(), IDeviceDataApi, IDeviceDataContainer {

    private val readyListeners = CopyOnWriteArrayList<OnDeviceDataReadyCallback>()
    private val deviceMappers = CopyOnWriteArrayList<OnDataMapperListener<DeviceBean>>()
    private val groupMappers = CopyOnWriteArrayList<OnDataMapperListener<GroupBean>>()
    private val minorListeners = HashMap<Class<*>, MutableList<IMinorDataStateChangeListener<*>>>()
    private var updateListener: IDataUpdateListener? = null

    private val familyService: AbsFamilyService? get() = serviceOf<AbsFamilyService>()

    private val detailObserver = OnFamilyDetailObserver { home -> tellReady(home) }

    init {
        familyService?.registerFamilyDetailObserver(detailObserver)
    }

    private fun currentHome(): HomeBean? =
        familyService?.currentHomeId?.let { ThingHomeSdk.getDataInstance().getHomeBean(it) }

    private fun tellReady(home: HomeBean) {
        readyListeners.forEach { it.onDeviceReady(home.deviceList, home.groupList) }
    }

    /** Tells the listeners the current family's cached lists at once, while the owner lives. */
    override fun attachToLifecycle(context: Context, config: DeviceListConfig, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                currentHome()?.let { tellReady(it) }
            }
        })
    }

    override fun addDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>) {
        deviceMappers.add(onDataMapperListener)
    }

    override fun removeDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>) {
        deviceMappers.remove(onDataMapperListener)
    }

    override fun addGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>) {
        groupMappers.add(onDataMapperListener)
    }

    override fun removeGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>) {
        groupMappers.remove(onDataMapperListener)
    }

    override fun addDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        if (!readyListeners.contains(listener)) readyListeners.add(listener)
    }

    override fun removeDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        readyListeners.remove(listener)
    }

    override fun <T : Any> addMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>) {
        minorListeners.getOrPut(clz) { ArrayList() }.add(onDeviceStateChangeListener)
    }

    override fun <T : Any> removeMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>) {
        minorListeners[clz]?.remove(onDeviceStateChangeListener)
    }

    override fun setDataUpdateListener(listener: IDataUpdateListener) {
        updateListener = listener
    }

    override val dataApi: IDeviceDataApi get() = this

    override fun getLooper(): Looper = Looper.getMainLooper()

    override val cachedElectionSupportDevices: List<DeviceBean>
        get() = ElectionGatewayUtils.getSupportElectionList()

    override val ipcDeviceCount: Int
        get() = currentHome()?.deviceList?.count { ThingIPCSdk.getCameraInstance()?.isIPCDevice(it.devId) == true } ?: 0

    override fun getDataContainer(): IDeviceDataContainer = this

    override fun getMap(): Map<String, HomeItemUIBean> {
        val items = LinkedHashMap<String, HomeItemUIBean>()
        val home = currentHome() ?: return items
        home.deviceList.forEach { items[it.devId] = HomeItemUIBean().apply { id = it.devId } }
        home.groupList.forEach {
            val id = it.id.toString()
            items[id] = HomeItemUIBean().apply { this.id = id; isGroup = true }
        }
        return items
    }
}
