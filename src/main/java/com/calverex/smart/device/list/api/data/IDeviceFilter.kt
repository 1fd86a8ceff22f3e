/* One step of the home device list's filtering: the devices (or groups) of a list that it keeps. */
package com.calverex.smart.device.list.api.data

interface IDeviceFilter<T> {
    fun filter(from: List<T>): List<T>
}
