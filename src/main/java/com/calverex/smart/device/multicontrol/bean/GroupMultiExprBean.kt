/*
 * A multi-control result of the multi-control managers (the cloud's answer, as data).
 */
package com.calverex.smart.device.multicontrol.bean

class GroupMultiExprBean {
    var id: Long = 0
    var name: String? = null
}
