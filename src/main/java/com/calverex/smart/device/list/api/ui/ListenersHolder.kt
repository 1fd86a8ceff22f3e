/*
 * The listeners a host hands the device list when it is created: the one told before and after
 * each data apply.
 */
package com.calverex.smart.device.list.api.ui

interface ListenersHolder {
    fun setDataApplyListener(listener: IDeviceDataApplyListener)
}
