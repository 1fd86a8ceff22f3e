/*
 * The temperature unit the app shows ("℃" or "℉"), as the signed-in user's settings give it; it
 * is kept across starts.
 */
package com.calverex.smart.utils

object TemperatureUtils {
    private const val KEY_TEMP_UNIT = "temp_unit"

    @JvmStatic
    fun setTempUnit(unit: String) {
        MMKVUtil.put(KEY_TEMP_UNIT, unit)
    }

    @JvmStatic
    fun getTempUnit(): String = MMKVUtil.getString(KEY_TEMP_UNIT, "℃") ?: "℃"
}
