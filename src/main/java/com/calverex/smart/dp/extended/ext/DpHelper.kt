/*
 * The data point helpers of the translation rules (DpTranslateRule): which codes are a light's
 * colour temperature (standard or Matter's, in mireds) or brightness, and the shown value of a raw
 * one, on the straight line between the key points around it (held to the first and last).
 */
package com.calverex.smart.dp.extended.ext

import com.calverex.smart.dp.extended.bean.DpKeyPoint

fun isColorTempDp(code: String): Boolean = code == "temp_value" || code == "temp_value_v2"

fun isBrightDp(code: String): Boolean = code == "bright_value" || code == "bright_value_v2"

fun isMatterColorTempDp(code: String): Boolean = code == "color_temperature_mireds"

fun calculateTemp(value: Int, keyPoints: List<DpKeyPoint>): Double {
    val points = keyPoints.sortedBy { it.dpValue }
    if (value <= points.first().dpValue) return points.first().displayValue.toDouble()
    for (i in 1 until points.size) {
        val low = points[i - 1]
        val high = points[i]
        if (value <= high.dpValue) {
            return low.displayValue + (value - low.dpValue).toDouble() * (high.displayValue - low.displayValue) / (high.dpValue - low.dpValue)
        }
    }
    return points.last().displayValue.toDouble()
}
