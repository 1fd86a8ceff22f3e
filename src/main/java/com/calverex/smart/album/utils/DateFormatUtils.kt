/*
 * Date patterns in the device's own order of day, month and year (e.g. "yyyy/MM/dd" or
 * "dd/MM/yyyy"), each part at its fixed width so a formatted date is as long as its pattern.
 */
package com.calverex.smart.album.utils

import android.content.Context
import android.text.format.DateFormat

object DateFormatUtils {
    @JvmStatic
    fun getYMDFormat(context: Context): String {
        val order = try {
            DateFormat.getDateFormatOrder(context)
        } catch (e: IllegalArgumentException) {
            charArrayOf('y', 'M', 'd')
        }
        return order.joinToString("/") {
            when (it) {
                'y' -> "yyyy"
                'M' -> "MM"
                else -> "dd"
            }
        }
    }
}
