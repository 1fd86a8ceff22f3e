/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class DevLinkBean {
    var devId: String? = null
    var name: String? = null
}
