/* What the host of the home device list does for the list's own entries: adding a device or a scene. */
package com.calverex.smart.device.list.api.ui

interface IDeviceListController {
    fun onAddDeviceClick()

    fun onAddSceneClick()
}
