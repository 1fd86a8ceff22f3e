/*
 * A page of the users a device is shared with: the users, and how many there are in all.
 */
package com.calverex.smart.device.share.bean

class SharedUserInfoListBean {
    @JvmField
    var total: Int = 0
    var list: List<SharedUserInfoExtBean>? = null

    fun getTotal() = total
}
