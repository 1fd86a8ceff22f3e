/*
 * Whether the device is a foldable: it has a hinge angle sensor (the system's feature list).
 */
package com.calverex.basic.fold

import android.content.pm.PackageManager
import com.calverex.smart.api.MicroContext

object FoldDevicesUtils {
    @JvmStatic
    fun isFoldDevice(): Boolean =
        MicroContext.getApplication().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
}
