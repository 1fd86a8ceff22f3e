/*
 * The sharing requests of IDeviceSharedService as suspend functions.
 */
package com.calverex.smart.thingsmart_device_detail.repository

import com.calverex.smart.device.detail.bean.ShareInfoBean

/**
 * Mirrors IDeviceSharedService method for method, with onDestroy kept as a plain call.
 */
interface IDeviceSharedRepository {
    /**
     * Each suspend call returns its result instead of passing it to a callback, and the result may
     * be null.
     */
    suspend fun getShareDevFromInfo(devId: String): ShareInfoBean?

    suspend fun getShareGroupFromInfo(groupId: Long): ShareInfoBean?

    suspend fun removeShareGroup(groupId: Long): Boolean?

    fun onDestroy()
}
