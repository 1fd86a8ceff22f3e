/*
 * What a scanned device can do before it is activated, read from its activation modes and how it
 * was found, and whether its product may join a 5 GHz network.
 */
package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.sdk.api.IThingDataCallback

/** The modes whose activation first reaches the device over BLE and asks it for the Wi-Fi it sees. */
private val WIFI_LIST_BEFORE_ACTIVE_MODES = setOf(
    ThingDeviceActiveModeEnum.BLE_WIFI,
    ThingDeviceActiveModeEnum.MULT_MODE,
    ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE,
    ThingDeviceActiveModeEnum.BLE_WIRED,
    ThingDeviceActiveModeEnum.BLE_WIFI_BATCH
)

fun isSupportObtainWifiListBeforeActive(bean: ThingActivatorScanDeviceBean): Boolean =
    bean.supprotActivatorTypeList.any { it in WIFI_LIST_BEFORE_ACTIVE_MODES }

/** A device that can join the cloud over its own 4G (Cat.1) link as well as Wi-Fi. */
fun isSupport4GActive(bean: ThingActivatorScanDeviceBean): Boolean =
    ThingDeviceActiveModeEnum.BLE_CAT1 in bean.supprotActivatorTypeList

/** The same two checks on the device itself (the single-pairing router's form). */
@JvmName("obtainsWifiListBeforeActive")
fun ThingActivatorScanDeviceBean.isSupportObtainWifiListBeforeActive(): Boolean = isSupportObtainWifiListBeforeActive(this)

@JvmName("supports4GActive")
fun ThingActivatorScanDeviceBean.isSupport4GActive(): Boolean = isSupport4GActive(this)

/** Found by a BLE scan (its broadcast is at hand). */
fun ThingActivatorScanDeviceBean.hasBleScanData(): Boolean = ThingActivatorScanType.BLUETOOTH in scanDeviceTypeList

/** Takes its network over the cable, after BLE. */
fun ThingActivatorScanDeviceBean.isSupportBleWiredActive(): Boolean = ThingDeviceActiveModeEnum.BLE_WIRED in supprotActivatorTypeList

/** Works at once over BLE and takes its Wi-Fi later (plug and play). */
fun ThingActivatorScanDeviceBean.isSupportPlugPlayActive(): Boolean = ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST in supprotActivatorTypeList

/** A beacon device that also takes Wi-Fi. */
fun ThingActivatorScanDeviceBean.isSupportBeaconWifiActive(): Boolean =
    ThingDeviceActiveModeEnum.BEACON in supprotActivatorTypeList && isSupportObtainWifiListBeforeActive(this)

/** Whether the device's product may join a 5 GHz network: its cloud configuration's support5G property (false without one). */
fun querySupport5GByAuthProperty(device: ThingActivatorScanDeviceBean, callback: (Boolean) -> Unit) {
    ThingDeviceActivatorBusiness().getProductConfig(device.pid ?: device.productId, device.mac, device.uniqueId,
        listener = object : IThingDataCallback<ConfigProductInfoBean?> {
            override fun onSuccess(result: ConfigProductInfoBean?) =
                callback(result?.configMetas?.get("support5G")?.toString().toBoolean())

            override fun onError(errorCode: String?, errorMessage: String?) = callback(false)
        })
}
