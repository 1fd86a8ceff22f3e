/*
 * Searching title data with an icon, highlighted text and a waiting-to-start flag.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

class SearchingTitleBean: StatusTextBean() {
    var iconRes: Int? = null
    //需要高亮显示的文字
    var highlightText: String? = null
    var isWaitForStart: Boolean = false
}
