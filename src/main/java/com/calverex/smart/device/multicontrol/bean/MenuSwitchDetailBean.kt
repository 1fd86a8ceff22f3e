/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class MenuSwitchDetailBean {
    /** The device's data points that can join the target's group, and the group the target's data point is in (0: none). */
    var datapoints: List<ControlDeviceDpBean.Dp>? = null
    var mcGroupId: Long = 0
}
