/*
 * Passes a refreshed device list on to observers: a DeviceListData payload is logged and handed
 * unchanged to dispatchDataChange, while any other payload, including null, is dropped without a
 * log entry.
 */
package com.calverex.smart.device.list.block

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

class  DeviceListRefreshBlock (lifecycleOwner: LifecycleOwner): ObservableBaseLogicBlockEx<DeviceListData>(lifecycleOwner, "device_list_refresh") {

    override fun runEx(t: Any?) {
        if (t is DeviceListData) {
            logDevList("DeviceListRefreshBlock => refresh")
            dispatchDataChange(t)
        }
    }

}
