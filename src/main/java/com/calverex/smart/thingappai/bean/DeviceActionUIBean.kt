/*
 * Immutable data for one device action shown in the UI. @Keep protects it from removal or renaming
 * by shrinking, and actionStatus defaults to NORMAL.
 */
package com.calverex.smart.thingappai.bean

import androidx.annotation.Keep

@Keep
data class DeviceActionUIBean(
    val deviceId: String?,
    val groupId: Long?,
    val type: Int,
    val icon: String?,
    val name: String?,
    val roomName: String?,
    val dpId: String?,
    val dpValue: Any?,
    val dpDisplayTitle: String?,
    val actionStatus : DeviceActionUIStatus = DeviceActionUIStatus.NORMAL,
)
