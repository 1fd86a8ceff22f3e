/*
 * Gives the device list's room styles (list and grid), each an IRoomStyleHandler.
 */
package com.calverex.smart.device.list.api.ui

interface IDeviceListStyleProvider {
    fun providerStyleHandlers(): List<IRoomStyleHandler>
}
