/*
 * Hears a scan started through the core kit: a device found, found again on another way (its
 * kinds and modes grown), found again the same way, a failure, and the scan's end.
 */
package com.calverex.smart.activator.core.kit.callback

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

interface ThingActivatorScanCallback {
    fun deviceFound(device: ThingActivatorScanDeviceBean)

    fun deviceUpdate(device: ThingActivatorScanDeviceBean)

    fun deviceRepeat(device: ThingActivatorScanDeviceBean)

    fun scanFailure(failureBean: ThingActivatorScanFailureBean)

    fun scanFinish()
}
