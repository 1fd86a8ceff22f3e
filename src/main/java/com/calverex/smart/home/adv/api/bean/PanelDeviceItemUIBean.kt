/*
 * Holds one panel device row for the UI; contentId joins realDeviceId and dpId, so device "abc"
 * with dp 5 gives "abc_5".
 */
package com.calverex.smart.home.adv.api.bean

data class PanelDeviceItemUIBean(
    val panelDeviceId: String,
    val realDeviceId: String,
    val dpId: Int,
    val name: String,
    val icon: String?,
    val online: Boolean,
    val roomId: String,
    val sortOrder: Int,
    var isSelect: Boolean = false
) {
    val contentId: String get() = "${realDeviceId}_$dpId"
}
