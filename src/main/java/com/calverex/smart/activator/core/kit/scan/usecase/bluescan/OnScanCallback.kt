/*
 * Hears a BLE scan: a device's broadcast seen for the first time, or seen again.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData

interface OnScanCallback {
    fun deviceFound(deviceBean: ThingDiscoverDeviceData)

    fun deviceRepeatFound(deviceBean: ThingDiscoverDeviceData)
}
