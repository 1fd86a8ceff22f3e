/*
 * A device's detail information, as the detail info lookup hands it to its callback: what the
 * device SDK's data cache holds of the device.
 */
package com.calverex.smart.device.info.sdk.bean

class DeviceDetailInfo(
    val devId: String,
    val name: String?,
    val productId: String?,
    val uuid: String?,
    val mac: String?,
    val timezoneId: String?,
    val online: Boolean,
)
