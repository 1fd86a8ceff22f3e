/*
 * A singleton IThingDiscover that passes every call to the ThingDeviceDiscoverManager instance. It
 * adds only two things: a choice of startScan overload based on the type list, and a cache clear
 * after every stop. Callers go through this object and never touch the manager directly.
 */
package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.inter.IResponse
import com.calverex.smart.activator.device.discover.inter.IThingDiscover
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.android.ble.api.ScanType

internal object ActivatorDiscoverManager: IThingDiscover {

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(response)
    }

    override fun startScan(response: IResponse, scanTypeList: List<ScanType>?) {
        // A null or empty type list falls back to the one-argument scan, so this path never passes
        // an empty list to the manager.
        if (!scanTypeList.isNullOrEmpty()){
            ThingDeviceDiscoverManager.getInstance().startScan(response, scanTypeList)
        }else {
            startScan(response)
        }
    }

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startFilterQRTypeScan(response)
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan()
        // Runs right after stopScan, so each stop also empties the manager's cache before any
        // later scan starts.
        ThingDeviceDiscoverManager.getInstance().clearCache()
    }

    override fun popResponseView(activity: Activity) {
        ThingDeviceDiscoverManager.getInstance().popResponseView(activity)
    }
}
