/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class PanelLinkageDeviceBean {
    var devId: String? = null
    var name: String? = null
}
