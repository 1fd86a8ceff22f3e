/*
 * What a scanned device can do before it is activated, read from its activation modes.
 */
package com.calverex.smart.activator.core.kit.utils

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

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
