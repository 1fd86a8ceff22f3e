/*
 * Tells a mapping listener what the device list knows of one device or group: its card id and
 * whether it is a Bluetooth or Wi-Fi client that is offline.
 */
package com.calverex.smart.device.list.api.data

interface IDeviceMapper<T> {
    fun getClientId(data: T): String

    fun isClientBLEAndOffline(data: T): Boolean

    fun isClientWiFiAndOffline(data: T): Boolean
}
