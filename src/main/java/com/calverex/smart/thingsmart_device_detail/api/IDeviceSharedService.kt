/*
 * The device detail module's sharing requests: who shared a device or group with the user, and
 * giving back a shared group.
 */
package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.device.detail.bean.ShareInfoBean

interface IDeviceSharedService {
    fun getShareDevFromInfo(devId: String, callback: IResultCallback<ShareInfoBean>)

    fun getShareGroupFromInfo(groupId: Long, callback: IResultCallback<ShareInfoBean>)

    fun removeShareGroup(groupId: Long, callback: IResultCallback<Boolean>)

    fun onDestroy()
}
