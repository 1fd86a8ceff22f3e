/*
 * Builds a GMT offset string such as "+05:30" from the default time zone's raw offset, and falls
 * back to "+08:00" when no signed part can be found.
 */
package com.calverex.smart.activator.core.kit.utils

import android.text.TextUtils
import java.util.Locale
import java.util.TimeZone

object TimeZoneUtil {
    /** The default time zone's id, such as "Europe/Berlin". */
    fun getTimeZoneId(): String = TimeZone.getDefault().id

    fun getTimeZoneOffset(): String {
        // 获取当前默认时区
        val timeZone = TimeZone.getDefault()
        // GMT 偏移量，默认 +08:00
        var gmtOffset = "+08:00"
        // 从时区原始偏移量生成偏移字符串
        if (timeZone != null) {
            val offsetMinutes = timeZone.rawOffset / 60000
            val gmtString = String.format(
                Locale.US, "GMT%s%02d:%02d", if (offsetMinutes < 0) "-" else "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60
            )
            if (!TextUtils.isEmpty(gmtString)) {
                // Everything from the first '+' to the end is kept; only if there is no '+' is the
                // first '-' used. A name with neither sign keeps the fallback.
                var startIndex = gmtString.indexOf("+")
                if (startIndex == -1) {
                    startIndex = gmtString.indexOf("-")
                }
                if (startIndex != -1) {
                    gmtOffset = gmtString.substring(startIndex)
                }
                if (!gmtOffset.contains(":")) {
                    // Puts a colon after the sign and two hour digits, so "+0530" becomes
                    // "+05:30".
                    gmtOffset = gmtOffset.substring(0, 3) + ":" + gmtOffset.substring(3)
                }
            }
        }
        return gmtOffset
    }
}
