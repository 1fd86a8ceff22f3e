/*
 * An outdoor device's geofence as a property value: on or off, its radius in metres, the notice the
 * app shows, and the lock data point and value it sets.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class GeofenceInfoBean : Serializable {
    var open = false
    var fenceRadius = 0
    var fenceAppNotice = ""
    var lockDpCode = ""
    var lockValue = ""
}
