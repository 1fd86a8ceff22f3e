/*
 * The acceptance of a share: the share relation, the device or group (resId, shareType 0 device,
 * 1 group), how it came (resType 0 scan, 1 phone, 2 e-mail), the receiver (shareUid) and the home
 * it goes into (spaceId).
 */
package com.calverex.smart.device.share.bean

class AcceptShareRequestBean {
    var relationId: Long = 0
    var resId: String? = null
    var resType: Int = 0
    var shareUid: String? = null
    var spaceId: Long = 0
    var shareType: Int = 0
}
