/*
 * A device that a scan found, as the scan keeps it by its unique id: its BLE advertisement (with
 * how it is paired, its product's name and icon, and whether this app may pair it), the gateway on
 * the network, or the device of a lightning search.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean

class ThingDiscoverDeviceData(
    var scanDeviceBean: ScanDeviceBean? = null,
    var hgwBean: HgwBean? = null,
    var lightningSearchBean: LightningSearchBean? = null
) {
    var uniqueId: String? = null
    var deviceType: ThingDeviceBlueActiveTypeEnum = ThingDeviceBlueActiveTypeEnum.SINGLE_BLE
    var deviceName: String? = null
    var deviceIcon: String? = null
    var whetherHasAuth: Boolean = true
    var isAppExcludedDevice: Boolean = false
}
