/*
 * Static lookups, callable from Java as static methods. Each wraps a raw unique id in a
 * ThingActivatorScanDeviceBean and reads the scan data cached in
 * ScanRealDeviceDataDisposeOperator, without removing anything.
 */
package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import kotlin.jvm.JvmStatic

object ScanResultGetter {

    @JvmStatic
    fun getScanDeviceBeanByUniqueId(uniqueId: String): ScanDeviceBean? {
        // An empty id returns null before any lookup.
        if (uniqueId.isEmpty()) {
            return null
        }
        val discoverData: ThingDiscoverDeviceData? = ScanRealDeviceDataDisposeOperator.getDiscoverDeviceData(
            ThingActivatorScanDeviceBean(
                uniqueId
            )
        )
        // Null both when no discovery data is cached for the id and when the cached entry holds no
        // scanDeviceBean.
        return discoverData?.scanDeviceBean
    }

    @JvmStatic
    fun getMatterDiscoveryByUniqueId(uniqueId: String): ThingMatterDiscovery? {
        if (uniqueId.isEmpty()) {
            return null
        }
        return ScanRealDeviceDataDisposeOperator.getMatterDiscovery(
            ThingActivatorScanDeviceBean(
                uniqueId
            )
        )
    }

}
