/*
 * A device row that the group list shows: the device, whether it is picked, online, and the home
 * and room it belongs to.
 */
package com.tuya.group_usecase_api.bean

import com.tuya.smart.sdk.bean.DeviceBean

class GroupDeviceDetailBean {
    var isChecked = false
    var deviceBean: DeviceBean? = null
    var productId: String? = null
    var isOnline = false
    var belongHomeName: String? = null
    var belongRoomName: String? = null
}
