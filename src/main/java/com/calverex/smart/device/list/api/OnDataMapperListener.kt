/*
 * Hears one mapping round of the device list's data: onBeforeDataMap, then onDataMapping for each
 * device or group with the mapper that tells its state, then onDataMapped.
 */
package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.data.IDeviceMapper

interface OnDataMapperListener<T> {
    fun onBeforeDataMap()

    fun onDataMapping(mapper: IDeviceMapper<T>, data: T)

    fun onDataMapped()
}
