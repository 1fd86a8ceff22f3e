/*
 * The source of a panel tab's panel: the device or group and the panel UI that it shows.
 */
package com.calverex.smart.paneltab.viewmodel

import com.calverex.smart.sdk.bean.UiInfo

data class PanelSourceDataBean(
    val deviceId: String?,
    val groupId: Long,
    val uiInfo: UiInfo
)
