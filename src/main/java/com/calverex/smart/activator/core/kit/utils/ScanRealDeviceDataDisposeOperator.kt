/*
 * Keeps scan results in four process-wide maps keyed by unique id, with one map for each result
 * type. put sends each bean to its map by runtime type. The getters read entries back through the
 * uniqueId of a ThingActivatorScanDeviceBean. Entries stay until they are removed, whether by
 * removeDeviceBean for device beans or by remove for all but Matter data.
 */
package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

object ScanRealDeviceDataDisposeOperator {

    /**
     * These maps keep insertion order. A later put with the same id replaces the value but keeps
     * the entry's first position.
     */
    private val searchDeviceInfoMap = linkedMapOf<String, Any>()
    private val discoverDataMap = linkedMapOf<String, Any>()
    private val deviceBeanMap = linkedMapOf<String, Any>()
    private val matterDiscoveryMap = linkedMapOf<String, Any>()

    /**
     * Types are checked in branch order. A bean that matches none of the four is logged and
     * dropped.
     */
    fun put(uniqueId: String, bean: Any) {
        when (bean) {
            is SearchDeviceInfoBean -> {
                searchDeviceInfoMap[uniqueId] = bean
            }

            is ThingDiscoverDeviceData -> {
                discoverDataMap[uniqueId] = bean
            }

            is DeviceBean -> {
                deviceBeanMap[uniqueId] = bean
            }

            is ThingMatterDiscovery -> {
                matterDiscoveryMap[uniqueId] = bean
            }

            else -> loge("dont support is type device!!!", "ScanRealDeviceDataDisposeOperator")
        }
    }

    fun getDiscoverDeviceData(bean: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? {
        // Returns null when nothing is stored for the id. The cast cannot fail, because only put
        // writes this private map and it stores only ThingDiscoverDeviceData here.
        return discoverDataMap[bean.uniqueId] as ThingDiscoverDeviceData?
    }

    fun getMatterDiscovery(bean: ThingActivatorScanDeviceBean): ThingMatterDiscovery? {
        return matterDiscoveryMap[bean.uniqueId] as ThingMatterDiscovery?
    }

    fun getSearchDeviceInfo(bean: ThingActivatorScanDeviceBean): SearchDeviceInfoBean? {
        return searchDeviceInfoMap[bean.uniqueId] as SearchDeviceInfoBean?
    }

    /**
     * Unlike the getters, this takes the entry out, so a second call for the same id returns null.
     */
    fun removeDeviceBean(bean: ThingActivatorScanDeviceBean): DeviceBean? {
        return deviceBeanMap.remove(bean.uniqueId) as DeviceBean?
    }

    /**
     * Clears the id from three maps, but the Matter discovery entry for the id stays in place.
     */
    fun remove(uniqueId: String) {
        logi("ScanRealDeviceDataDisposeOperator remove id = $uniqueId")
        searchDeviceInfoMap.remove(uniqueId)
        discoverDataMap.remove(uniqueId)
        deviceBeanMap.remove(uniqueId)
    }
}

/** The Matter devices connected while being paired: the scan's unique id to the device's uuid. */
private val matterDiscoverUniqueIdMap = HashMap<String, String?>()

fun getMatterDiscoverUniqueIdMap(): MutableMap<String, String?> = matterDiscoverUniqueIdMap
