/*
 * Who shared a device or group with the signed-in user: the sharer's name and account, as the cloud
 * answers the device detail manager's share source requests.
 */
package com.calverex.smart.device.detail.bean

class ShareInfoBean {
    var shareName: String? = null
    var shareAccount: String? = null
}
