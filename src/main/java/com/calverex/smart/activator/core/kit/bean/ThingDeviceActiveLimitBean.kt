/*
 * A device whose activation was refused (already bound to another account, a guest without the
 * right, or a refusal the cloud explains), shown in the result list as a failed row.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import java.io.Serializable

class ThingDeviceActiveLimitBean : Serializable {
    var id: String? = null
    var uuid: String? = null
    var name: String? = null
    var iconUrl: String? = null
    var errorCode: String? = null
    var errorMsg: String? = null
    var mode: ThingDeviceActiveModeEnum? = null

    /** The refusal comes with the cloud's own text, icon and name. */
    var relyCloud: Boolean = false

    /** The device's key in the scan and result lists: its uuid. */
    val uniqueId: String
        get() = uuid ?: ""
}
