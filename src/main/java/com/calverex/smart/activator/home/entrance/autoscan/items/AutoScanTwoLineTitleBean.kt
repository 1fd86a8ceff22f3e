/*
 * Data for a two-line title with a highlighted part and a subtitle.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

/**
 *
 * 文字描述有两行的title
 */
class AutoScanTwoLineTitleBean: StatusTextBean() {
    //需要高亮显示的文字
    var highlightText: String? = null
    var subText: String? = null
}
