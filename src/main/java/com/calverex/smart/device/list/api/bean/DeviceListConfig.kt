/*
 * What a host hands the home device list: the action that refreshes it (built by its Builder).
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction

class DeviceListConfig private constructor(val refreshAction: IDeviceListRefreshAction?) {
    class Builder {
        private var refreshAction: IDeviceListRefreshAction? = null

        fun refreshAction(action: IDeviceListRefreshAction?) = apply { refreshAction = action }

        fun build() = DeviceListConfig(refreshAction)
    }
}
