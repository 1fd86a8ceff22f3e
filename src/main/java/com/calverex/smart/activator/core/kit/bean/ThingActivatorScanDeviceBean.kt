/*
 * A device the activator's scan found nearby (or one already added, shown beside them): its key,
 * name and icon, what it was found on, and the activation modes it supports.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum
import java.io.Serializable

class ThingActivatorScanDeviceBean @JvmOverloads constructor(
    var uniqueId: String = "",
    var name: String? = null,
    var icon: String? = null,
    var scanDeviceTypeList: MutableList<ThingActivatorScanType> = ArrayList(),
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum> = ArrayList()
) : Serializable {
    /** The com/tuya scan's form: the product found with the rest. */
    constructor(
        uniqueId: String,
        name: String?,
        icon: String?,
        scanDeviceTypeList: MutableList<ThingActivatorScanType>,
        supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum>,
        productId: String?
    ) : this(uniqueId, name, icon, scanDeviceTypeList, supprotActivatorTypeList) {
        this.productId = productId
    }

    var uuid: String? = null
    var productId: String? = null
    var priorProductId: String? = null
    /** The product found, and the category product it may stand in for (a replaceable pid). */
    var pid: String? = null
    var categroyPid: String? = null
    var supportProductReplace: Boolean = false
    var mac: String? = null
    var address: String? = null
    var deviceType: Int = 0
    var flag: Int = 0

    /** Set for a Matter device found by its discovery broadcast. */
    var matterDeviceType: MatterDeviceTypeEnum? = null
    var matterInfoExtra: MatterInfoExtra? = null

    /** Whether the device is a Matter device of this maker's; null for one found by no Matter broadcast. */
    val isThingMatter: Boolean?
        get() = matterInfoExtra?.isThingMatter

    /** What a Matter device's broadcast adds: whether it is one of this maker's, and its features. */
    class MatterInfoExtra(val isThingMatter: Boolean = false, var featureInfo: FeatureInfo? = null) : Serializable

    /** A feature bit mask: bit n set means feature n is on. */
    class FeatureInfo(val flags: Int) : Serializable {
        fun isFlagValueEnable(bit: Int): Boolean = flags and (1 shl bit) != 0
    }
}
