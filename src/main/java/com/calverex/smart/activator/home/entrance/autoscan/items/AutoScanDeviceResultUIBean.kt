/*
 * Data for a scan-result row: the found devices, the action button label and whether the row plays
 * an entry animation.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

class AutoScanDeviceResultUIBean: StatusTextBean() {
    var devList: List<ThingActivatorScanDeviceBean>? = null
    var actionButtonText: String? = null
    //界面是否需要进入动画
    var needEnterInAnimation: Boolean = true
}
