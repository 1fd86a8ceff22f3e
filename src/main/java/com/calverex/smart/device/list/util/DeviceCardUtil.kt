/*
 * A device card's reach: whether its device is activated over BLE and another link (its BLE reach
 * is known), and whether it is online (over BLE when reached that way, else as the SDK's data says).
 */
@file:JvmName("DeviceCardUtilKt")

package com.calverex.smart.device.list.util

import com.calverex.smart.device.list.api.DeviceCoreProxy
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil

fun isBleAndXActivation(uiBean: HomeItemUIBean?) = uiBean != null && uiBean.bleOnlineStatus != BleOnlineStatus.NONE

fun isDeviceOnline(uiBean: HomeItemUIBean?, bleAndX: Boolean): Boolean {
    uiBean ?: return false
    if (bleAndX && uiBean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE) return true
    return DeviceCoreProxy().getDeviceBean(ConfigUtil.parseDevIdFromUIBeanId(uiBean.id))?.isOnline == true
}
