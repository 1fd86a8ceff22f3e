/*
 * Reads a BLE broadcast into the scan's device data: its unique id, how it is paired (the
 * broadcast's config type), and its product's name, icon and whether this app may pair it (the
 * cloud's product configuration; without it, the broadcast's own name). What was read is kept for
 * the scan, and prepareBlueScan starts the next scan afresh.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

private val parsedDevices = HashMap<String, ThingDiscoverDeviceData>()

fun prepareBlueScan() = parsedDevices.clear()

fun parseDiscoverDeviceData(scanDeviceBean: ScanDeviceBean, scanSource: String?, callback: (ThingDiscoverDeviceData) -> Unit) {
    val uniqueId = scanDeviceBean.uuid ?: scanDeviceBean.id ?: return
    parsedDevices[uniqueId]?.let { return callback(it) }
    val data = ThingDiscoverDeviceData(scanDeviceBean).apply {
        this.uniqueId = uniqueId
        deviceType = ThingDeviceBlueActiveTypeEnum.values().firstOrNull { it.name == scanDeviceBean.configType }
            ?: ThingDeviceBlueActiveTypeEnum.SINGLE_BLE
        deviceName = scanDeviceBean.name
    }
    ThingDeviceActivatorBusiness().getProductConfig(scanDeviceBean.productId, scanDeviceBean.mac, uniqueId,
        listener = object : IThingDataCallback<ConfigProductInfoBean?> {
            override fun onSuccess(result: ConfigProductInfoBean?) {
                result?.let {
                    data.deviceName = it.name ?: data.deviceName
                    data.deviceIcon = it.icon
                    data.isAppExcludedDevice = it.appExcluded
                }
                done()
            }

            override fun onError(errorCode: String?, errorMessage: String?) = done()

            private fun done() {
                parsedDevices[uniqueId] = data
                callback(data)
            }
        })
}
