/*
 * The phone's maker, for the call notifications' layouts.
 */
package com.calverex.smart.camera.panelimpl.screen.util

import android.os.Build

object DeviceUtils {
    private fun isMaker(maker: String): Boolean =
        maker.equals(Build.MANUFACTURER, true) || maker.equals(Build.BRAND, true)

    fun isSamsungDevice(): Boolean = isMaker("samsung")

    fun isGooglePixelDevice(): Boolean = isMaker("google")

    fun isOppoDevice(): Boolean = isMaker("oppo")

    fun isVivoDevice(): Boolean = isMaker("vivo")
}
