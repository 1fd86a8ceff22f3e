/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class ControlDeviceDpBean {
    var devId: String? = null
    var dps: List<Dp>? = null

    /** A data point: its code, name and id. */
    class Dp {
        var dpCode: String? = null
        var dpName: String? = null
        var dpId: Int = 0
    }
}
