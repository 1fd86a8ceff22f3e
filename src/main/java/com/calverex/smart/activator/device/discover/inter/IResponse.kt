/*
 * Told each time the nearby discovery takes in a device it found (ThingDeviceDiscoverManager).
 */
package com.calverex.smart.activator.device.discover.inter

fun interface IResponse {
    fun onResponse()
}
