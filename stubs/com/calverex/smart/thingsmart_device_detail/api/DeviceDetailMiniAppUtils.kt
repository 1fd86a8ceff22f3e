/*
 * Stand-in for the device detail mini app's switch: that page is a mini app of the mini-app host,
 * which is not rebuilt and installs none, so the detail always opens as the native page.
 */
package com.calverex.smart.thingsmart_device_detail.api

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L

object DeviceDetailMiniAppUtils {
    @JvmStatic
    fun isOpenMiniApp(context: Context?): Boolean = false

    @JvmStatic
    fun gotoDeviceDetailMiniApp(context: Context?, devId: String?, groupId: Long, data: Bundle?) {
        L.w("DeviceDetailMiniAppUtils", "no device detail mini app for $devId")
    }
}
