/*
 * A way to share a device on the sharing page, by its channel code: 0 is sharing with an account
 * of this app, 2 to 6 the share service's ways (ChannelShareHelper).
 */
package com.calverex.smart.sharedevice.api.bean

abstract class BaseShareChannel {
    var shareChannel: Int = 0
}
