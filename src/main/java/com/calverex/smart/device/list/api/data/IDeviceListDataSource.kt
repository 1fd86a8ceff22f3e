/*
 * A home's devices and groups for the device list: its own and those shared with the user.
 */
package com.calverex.smart.device.list.api.data

import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

interface IDeviceListDataSource {
    val ownDevices: List<DeviceBean>
    val sharedDevices: List<DeviceBean>
    val ownGroups: List<GroupBean>
    val sharedGroups: List<GroupBean>
}
