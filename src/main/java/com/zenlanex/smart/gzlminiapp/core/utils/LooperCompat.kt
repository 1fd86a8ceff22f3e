package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Build
import android.os.Looper

/**
 * Looper compat
 */
object LooperCompat {

    /**
     * Setup looper.
     * @param looper target looper
     */
    fun setupLooper(looper: Looper) {

    }

    /**
     * Whether the device brand or manufacturer is Lenovo or TCL.
     */
    private fun isLenovoOrTCL(): Boolean {
        // A null brand or manufacturer counts as empty. Matching is a lowercase substring test on
        // either value.
        val brand = Build.BRAND?.lowercase() ?: ""
        val manufacturer = Build.MANUFACTURER?.lowercase() ?: ""
        return brand.contains("lenovo") ||
                manufacturer.contains("lenovo") ||
                brand.contains("tcl") || manufacturer.contains("tcl")
    }

    /**
     * Close slow log
     * @param looper target looper
     */
    private fun disableSlowLog(looper: Looper) {
        try {
            val looperClass = looper.javaClass
            // The method is found by reflection. Any failure, such as the method not existing, is
            // swallowed and the looper is left unchanged.
            val setSlowLogThresholdMsMethod = looperClass.getMethod(
                "setSlowLogThresholdMs", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType
            )
            setSlowLogThresholdMsMethod.invoke(looper, -1L, -1L)
        } catch (ignored: Exception) {
        }
    }
}
