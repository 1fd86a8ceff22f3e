/*
 * A device that a scan found, as the scan keeps it by its unique id: its BLE advertisement, the
 * gateway on the network, or the device of a lightning search.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean

class ThingDiscoverDeviceData(
    var scanDeviceBean: ScanDeviceBean? = null,
    var hgwBean: HgwBean? = null,
    var lightningSearchBean: LightningSearchBean? = null
)
