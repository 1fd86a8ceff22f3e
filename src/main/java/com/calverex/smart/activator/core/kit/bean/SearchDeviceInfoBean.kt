/*
 * A device that a network search (gateway, lightning) found, as the scan keeps it by its unique id:
 * the gateway or lightning device, with its product's name, icon and bind level.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.bean.LightningSearchBean

class SearchDeviceInfoBean {
    var hgwBean: HgwBean? = null
    var lightningSearchBean: LightningSearchBean? = null
    var name: String? = null
    var icon: String? = null
    var bindLevel: Int = 0
}
