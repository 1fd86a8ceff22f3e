/* A mapping listener that hears nothing unless a subclass overrides a step. */
package com.calverex.smart.device.list.api

import com.calverex.smart.device.list.api.data.IDeviceMapper

open class SimpleDataMapperListener<T> : OnDataMapperListener<T> {
    override fun onBeforeDataMap() {
    }

    override fun onDataMapping(mapper: IDeviceMapper<T>, data: T) {
    }

    override fun onDataMapped() {
    }
}
