/*
 * How a paused run goes on: the kind of resume (resumeType: 2 appends the devices found since to
 * a batch run), the device, and the network chosen for it.
 */
package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

class ThingResumeActiveBuilder {
    var resumeType: Int = 0
    var uuid: String? = null
    var ssid: String? = null
    var pwd: String? = null
    var discoverDeviceList: List<ThingActivatorScanDeviceBean>? = null
}
