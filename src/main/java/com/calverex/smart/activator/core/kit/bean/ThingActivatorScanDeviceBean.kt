/*
 * A device the activator's scan found nearby (or one already added, shown beside them): its key,
 * name and icon, what it was found on, and the activation modes it supports.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import java.io.Serializable

class ThingActivatorScanDeviceBean @JvmOverloads constructor(
    var uniqueId: String = "",
    var name: String? = null,
    var icon: String? = null,
    var scanDeviceTypeList: MutableList<ThingActivatorScanType> = ArrayList(),
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum> = ArrayList()
) : Serializable {
    var uuid: String? = null
    var productId: String? = null
    var priorProductId: String? = null
    var supportProductReplace: Boolean = false
    var mac: String? = null
    var address: String? = null
    var deviceType: Int = 0
    var flag: Int = 0
}
