/*
 * The device list's data of a home in the SDK's data (the host's relation, else the family service's
 * current home): attachToLifecycle loads it with the host's filters, and updateCache loads it again. Each load
 * maps every device and group through the mapper listeners, keeps a card per device and group,
 * and tells the data-ready callbacks and the update listener. Minor data goes to its holders.
 */
package com.calverex.smart.device.list.service

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDataContainer
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.impl.SimpleMinorDataCacheManagerImpl
import com.calverex.smart.device_detail.utils.ElectionGatewayUtils
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import java.util.concurrent.CopyOnWriteArrayList

class DeviceDataService : AbsDeviceDataService() {
    /**
     * The listener lists are copy-on-write, so a listener can be added or removed while load is
     * iterating them. The add methods use addIfAbsent to keep duplicates out.
     */
    private val deviceMappers = CopyOnWriteArrayList<OnDataMapperListener<DeviceBean>>()
    private val groupMappers = CopyOnWriteArrayList<OnDataMapperListener<GroupBean>>()
    private val readyCallbacks = CopyOnWriteArrayList<OnDeviceDataReadyCallback>()
    private val minorData = SimpleMinorDataCacheManagerImpl()
    private var updateListener: IDataUpdateListener? = null
    private var config: DeviceListConfig? = null
    /**
     * These hold the filtered results of the last load and stay empty until the first one runs.
     */
    private var devices: List<DeviceBean> = emptyList()
    private var groups: List<GroupBean> = emptyList()
    /**
     * Keyed by card id. Insertion order puts every device card before every group card.
     */
    private val cards = LinkedHashMap<String, HomeItemUIBean>()

    /**
     * A device that is not cloud-online counts as BLE-offline if it is Bluetooth, and as
     * WiFi-offline otherwise. An online device is neither.
     */
    private val deviceMapper = object : IDeviceMapper<DeviceBean> {
        override fun getClientId(data: DeviceBean): String = data.devId

        override fun isClientBLEAndOffline(data: DeviceBean) = data.isBluetooth && !data.isCloudOnline

        override fun isClientWiFiAndOffline(data: DeviceBean) = !data.isBluetooth && !data.isCloudOnline
    }

    /**
     * Groups are never reported offline. Their client id is the numeric group id as a string,
     * which matches the key used in cards.
     */
    private val groupMapper = object : IDeviceMapper<GroupBean> {
        override fun getClientId(data: GroupBean) = data.id.toString()

        override fun isClientBLEAndOffline(data: GroupBean) = false

        override fun isClientWiFiAndOffline(data: GroupBean) = false
    }

    override val dataApi: IDeviceDataApi = object : IDeviceDataApi {
        // Counts only devices from the last filtered load whose product category is "sp". It is 0
        // before any load.
        override val ipcDeviceCount: Int
            get() = devices.count { it.productBean?.category == "sp" }

        override val cachedElectionSupportDevices: List<DeviceBean>
            get() = ElectionGatewayUtils.getSupportElectionList()

        override fun getDataContainer() = object : IDataContainer {
            // Hands out a copy of the map. Callers cannot change cards through it, and a later
            // load leaves a map already returned unchanged.
            override fun getMap(): Map<String, HomeItemUIBean> = LinkedHashMap(cards)
        }

        // Looks only in the filtered list from the last load, so a device the filter dropped
        // returns null.
        override fun getCachedDeviceById(devId: String?) = devices.firstOrNull { it.devId == devId }

        override fun getCachedGroupById(groupId: Long) = groups.firstOrNull { it.id == groupId }

        override fun getCachedProduct(productId: String?): ProductBean? =
            ThingHomeSdk.getDataInstance().getProductBean(productId)

        // Reruns the whole load: it rebuilds the cards and calls every mapper, ready callback and
        // the update listener again.
        override fun updateCache() = load()
    }

    override fun attachToLifecycle(context: Context, config: DeviceListConfig, lifecycleOwner: LifecycleOwner) {
        this.config = config
        // Loads at once with the new config. Before this call config is null, so a load would use
        // the family home and apply no filters.
        load()
    }

    private fun load() {
        // The home id comes from the relation manager first, then the family service's current
        // home, and 0L if neither gives one.
        val homeId = config?.relationManager?.relationId()
            ?: MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L
        val data = ThingHomeSdk.getDataInstance()
        val allDevices = data.getHomeDeviceList(homeId)
        val allGroups = data.getHomeBean(homeId)?.groupList ?: emptyList()
        // A missing filter leaves the SDK's list as it is.
        devices = config?.deviceFilter?.filter(allDevices) ?: allDevices
        groups = config?.groupFilter?.filter(allGroups) ?: allGroups
        // Cleared before the refill, so devices and groups gone from the home lose their cards.
        cards.clear()
        devices.forEach { device ->
            cards[device.devId] = HomeItemUIBean().apply { id = device.devId; isShared = device.isShare }
        }
        groups.forEach { group -> cards[group.id.toString()] = HomeItemUIBean().apply { id = group.id.toString(); isGroup = true } }
        // The order is fixed: cards are built first, then the device mappers run, then the group
        // mappers. The ready callbacks follow, and the update listener is told last.
        map(deviceMappers, deviceMapper, devices)
        map(groupMappers, groupMapper, groups)
        readyCallbacks.forEach { it.onDeviceReady(devices, groups) }
        updateListener?.onDataUpdated()
    }

    /**
     * Each listener goes through onBeforeDataMap, one onDataMapping per item and onDataMapped
     * before the next listener starts. With two listeners and three items, that makes ten calls.
     */
    private fun <T> map(listeners: List<OnDataMapperListener<T>>, mapper: IDeviceMapper<T>, items: List<T>) {
        listeners.forEach { listener ->
            listener.onBeforeDataMap()
            items.forEach { listener.onDataMapping(mapper, it) }
            listener.onDataMapped()
        }
    }

    override fun addDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>) {
        // Registering the same listener twice keeps one entry, so it runs once per load.
        deviceMappers.addIfAbsent(onDataMapperListener)
    }

    override fun removeDeviceMapperListener(onDataMapperListener: OnDataMapperListener<DeviceBean>) {
        deviceMappers.remove(onDataMapperListener)
    }

    override fun addGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>) {
        groupMappers.addIfAbsent(onDataMapperListener)
    }

    override fun removeGroupMapperListener(onDataMapperListener: OnDataMapperListener<GroupBean>) {
        groupMappers.remove(onDataMapperListener)
    }

    override fun addDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        readyCallbacks.addIfAbsent(listener)
    }

    override fun removeDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        readyCallbacks.remove(listener)
    }

    /**
     * Minor data lives in its own cache manager, which load never touches.
     */
    override fun <T : Any> addMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>) {
        minorData.registerStateChangeListener(clz, onDeviceStateChangeListener)
    }

    override fun <T : Any> removeMinorDataListener(clz: Class<T>, onDeviceStateChangeListener: IMinorDataStateChangeListener<T>) {
        minorData.unregisterStateChangeListener(clz, onDeviceStateChangeListener)
    }

    override fun setDataUpdateListener(listener: IDataUpdateListener) {
        // Holds a single listener; a later call replaces the earlier one.
        updateListener = listener
    }

    /**
     * The main looper.
     */
    override fun getLooper(): Looper = Looper.getMainLooper()
}
