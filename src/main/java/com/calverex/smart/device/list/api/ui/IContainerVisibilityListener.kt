/*
 * Told when the device list's container shows or hides.
 */
package com.calverex.smart.device.list.api.ui

interface IContainerVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
