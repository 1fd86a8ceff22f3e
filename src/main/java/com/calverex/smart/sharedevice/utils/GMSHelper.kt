/*
 * Checks whether Google Play services is installed. getPackageInfo throws when the package is
 * absent, and runCatching turns that throw into false.
 */
package com.calverex.smart.sharedevice.utils

import android.content.pm.PackageManager
import com.calverex.smart.api.MicroContext

object GMSHelper {
    /**
     * 是否支持gms
     */
    fun isGMSAvailable(): Boolean {
        val pm = MicroContext.getApplication().packageManager
        return runCatching {
            pm.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES)
        }.isSuccess
    }
}
