/*
 * The device list's build settings (whether the app supports Bluetooth devices) and its card ids: a
 * device card's id is its device's id, a group card's its group's id (a number).
 */
package com.calverex.smart.device.list.api.util

import android.content.Context
import com.calverex.smart.device.list.R

object ConfigUtil {
    @JvmStatic
    fun hasSupportBLE(context: Context): Boolean = context.resources.getBoolean(R.bool.is_need_ble_support)

    @JvmStatic
    fun parseDevIdFromUIBeanId(id: String?): String? = id

    @JvmStatic
    fun isGroup(id: String?) = id?.toLongOrNull() != null

    @JvmStatic
    fun isDevice(id: String?) = !id.isNullOrEmpty() && !isGroup(id)

    @JvmStatic
    fun parseGroupIdFromUIBeanId(id: String?): Long = id?.toLongOrNull() ?: 0L
}
