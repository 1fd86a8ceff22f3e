/*
 * The phone's maker, for the call notifications' layouts, and its power for the calls' gesture
 * work (a phone that DevicePerformanceUtil finds low is MID and recognises no gestures).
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

    enum class DeviceTier { HIGH, MID }

    @JvmStatic
    fun getDeviceTier(): DeviceTier = if (DevicePerformanceUtil.isLowPhone()) DeviceTier.MID else DeviceTier.HIGH

    @JvmStatic
    fun isSupportGestureRecognition(): Boolean = getDeviceTier() == DeviceTier.HIGH
}
