/*
 * A scan's failure: the kind of scan, the code, and, for a device refused to this home, the
 * refusal (a ThingDeviceActiveLimitBean as JSON).
 */
package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

class ThingActivatorScanFailureBean(
    val scanType: ThingActivatorScanType,
    val errorMsg: String? = null,
    val limitBeanJson: String? = null
)
