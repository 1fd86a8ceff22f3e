/*
 * Guest-user title data with an optional icon resource and highlighted text.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

class GuestUserTitleBean: StatusTextBean() {
    var iconRes: Int? = null
    var highlightText: String? = null
}
