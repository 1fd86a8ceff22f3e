/*
 * A failed activation as a use case reports it to its listener.
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import java.io.Serializable

class ThingDeviceActiveErrorBean : Serializable {
    var errCode: String? = null
    var errMsg: String? = null
    var mode: ThingDeviceActiveModeEnum? = null

    /** The uuid of the device that failed, when the mode knows it. */
    var id: String? = null
    var canRetry: Boolean = false
}
