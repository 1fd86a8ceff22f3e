/*
 * What the scan use cases report to their session: each kind of device found (a gateway, a
 * sub-device, a lightning device, a router, a free-password device, an EZ device, a BLE or Matter
 * broadcast, a BLE broadcast seen again), or a failure.
 */
package com.calverex.smart.activator.core.kit.scan.callback

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

interface ScanInnerCallback {
    fun onFoundGateway(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onFoundSub(deviceBean: DeviceBean)

    fun onFoundLightning(searchDeviceInfoBean: SearchDeviceInfoBean)

    fun onFoundGwRouter(deviceBean: DeviceBean)

    fun onFoundFreePwd(deviceBean: DeviceBean)

    fun onFoundEzDevice(deviceBean: DeviceBean)

    fun onFoundBlueTooth(thingDiscoverDeviceData: ThingDiscoverDeviceData)

    fun onFoundBlueToothRepeat(thingDiscoverDeviceData: ThingDiscoverDeviceData)

    fun onFoundMatter(discovery: ThingMatterDiscovery)

    fun onFoundError(failureBean: ThingActivatorScanFailureBean)
}
