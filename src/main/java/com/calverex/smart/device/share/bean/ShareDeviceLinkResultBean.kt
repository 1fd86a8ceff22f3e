/*
 * A share link of the share manager's contract: its code and the text that shares it.
 */
package com.calverex.smart.device.share.bean

class ShareDeviceLinkResultBean {
    var code: String? = null
    var shareContent: String? = null
}
