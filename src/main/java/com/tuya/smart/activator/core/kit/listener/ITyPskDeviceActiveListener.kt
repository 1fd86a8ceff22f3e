/*
 * Extends the mesh activation callbacks with a Wi-Fi-ready notice carrying a nullable uuid and sl.
 */
package com.tuya.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.listener.IThingMeshDeviceActiveListener as ITyMeshDeviceActiveListener

interface ITyPskDeviceActiveListener : ITyMeshDeviceActiveListener {

    /**
     * 设备wifi ready
     * @param uuid  产品的唯一码
     */
    fun onPskDeviceWifiReady(uuid: String?, sl: Int)
}
