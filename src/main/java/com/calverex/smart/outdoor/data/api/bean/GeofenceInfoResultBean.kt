/*
 * Holds a device's geofence settings, reached through deviceInfo and then geofenceInfo, both null
 * when absent; @Keep keeps the field names through shrinking.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep

@Keep
class GeofenceInfoResultBean {
    var deviceId = ""
    var deviceInfo: DeviceInfo? = null

    @Keep
    class DeviceInfo {
        var geofenceInfo: GeofenceInfo? = null
    }

    @Keep
    class GeofenceInfo {
        var open = false
        var fenceRadius = 0
        var fenceAppNotice = ""
        var lockDpCode = ""
        var lockValue = ""
    }
}
