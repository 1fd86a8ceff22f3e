/* Set on the device data service to hear its data change. */
package com.calverex.smart.device.list.api.data

interface IDataUpdateListener {
    fun onDataUpdated()
}
