/*
 * The nearby discovery's API (ActivatorDiscoverManager): a home scan, a scan for QR-paired BLE
 * devices, its stop, and the pop-up screen of what was found.
 */
package com.calverex.smart.activator.device.discover.inter

import android.app.Activity
import com.calverex.smart.android.ble.api.ScanType

interface IThingDiscover {
    fun startScan(response: IResponse)

    fun startScan(response: IResponse, scanTypeList: List<ScanType>?)

    fun startFilterQRTypeScan(response: IResponse)

    fun stopScan()

    fun popResponseView(activity: Activity)
}
