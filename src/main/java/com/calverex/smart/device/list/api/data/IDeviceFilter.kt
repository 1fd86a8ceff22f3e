/*
 * Picks the items the home device list shows out of a home's devices or groups.
 */
package com.calverex.smart.device.list.api.data

interface IDeviceFilter<T> {
    fun filter(from: List<T>): List<T>
}
