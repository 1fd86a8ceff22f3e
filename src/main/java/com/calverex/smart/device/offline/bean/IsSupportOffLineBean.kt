/*
 * Whether a device supports the offline reminder, as the cloud answers it.
 */
package com.calverex.smart.device.offline.bean

class IsSupportOffLineBean {
    var isSupport: Boolean = false
}
