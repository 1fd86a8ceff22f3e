/*
 * A user a device is shared with, as the share's member list gives it: the member (share relation)
 * id, the account and its name and picture, and how long the share lasts (shareMode 0 for ever,
 * 1 until endTime, in ms).
 */
package com.calverex.smart.device.share.bean

import java.io.Serializable

class SharedUserInfoExtBean : Serializable {
    var id: Long = 0
    var userName: String? = null
    var remarkName: String? = null
    var iconUrl: String? = null
    var shareMode: Int = 0
    var endTime: Long = 0
}
