/*
 * A device's offline reminder state, as the cloud keeps it.
 */
package com.calverex.smart.device.offline.bean

class OffLineStatusBean {
    var devId: String? = null
    var isWarn: Boolean = false
}
