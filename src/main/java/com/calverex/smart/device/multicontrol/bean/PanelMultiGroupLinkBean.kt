/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class PanelMultiGroupLinkBean {
    /** The multi-control group of a data point (0: none), its name, switch and linked data points. */
    var mcGroupId: Long = 0
    var name: String? = null
    var enabled: Boolean = false
    var groupDetail: List<LinkedDp>? = null

    class LinkedDp {
        var devId: String? = null
        var dpId: Int = 0
    }
}
