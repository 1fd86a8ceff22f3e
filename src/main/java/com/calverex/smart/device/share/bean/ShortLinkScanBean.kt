/*
 * A device share link as its scan resolves it: the share (relationId), the shared device or group
 * (resId, resType 1 device, 2 group; its name and icon) and the sharer's name.
 */
package com.calverex.smart.device.share.bean

class ShortLinkScanBean {
    var relationId: Long = 0
    var resId: String? = null
    var resType: Int = 1
    var resName: String? = null
    var resIcon: String? = null
    var nickName: String? = null
    var shareSource: Int = 0
}
