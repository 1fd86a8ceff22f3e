/*
 * Formats millisecond durations as clock strings for display.
 */
package com.calverex.smart.album.extend

import java.text.SimpleDateFormat
import java.util.TimeZone

inline fun Long?.parseDuration(): String {
    var tmpDuration = this ?: 0L
    if (tmpDuration == 0L) {
        return "00:00"
    }
    // Splits the value into hours, minutes, seconds and leftover milliseconds; for example, 61500
    // gives 0 h, 1 min, 1 s and 500 ms, which prints as "01:02".
    var hour = (tmpDuration / (60 * 60 * 1000)).toInt()
    tmpDuration -= (hour * 60 * 60 * 1000)
    var minute = tmpDuration / (60 * 1000)
    tmpDuration -= (minute * 60 * 1000)
    val second = (tmpDuration / 1000)
    tmpDuration -= (second * 1000)
    val milliSecond = (tmpDuration % 1000).toInt()

    // Leftover milliseconds round the result up to the next second
    var tmpSecond = second.toInt()
    if (milliSecond > 0) {
        // Rounding 59 seconds up carries into the minute, and 59 minutes carries into the hour, so
        // 59500 ms becomes "01:00".
        if (tmpSecond >= 59) {
            tmpSecond = 0
            if (minute < 59) {
                minute++
            } else {
                minute = 0
                hour++
            }
        } else {
            tmpSecond++
        }
    }
    val sb = StringBuilder()
    // Hours appear only when nonzero and are not padded, so 3600000 ms renders "1:00:00"; minutes
    // and seconds always take two digits.
    if (hour > 0) {
        sb.append(hour)
        sb.append(":")
    }
    if (minute >= 10) {
        sb.append(minute)
        sb.append(":")
    } else {
        sb.append('0')
        sb.append(minute)
        sb.append(":")
    }
    if (tmpSecond >= 10) {
        sb.append(tmpSecond)
    } else {
        sb.append('0')
        sb.append(tmpSecond)
    }
    return sb.toString()
}

inline fun Long?.parseDuration24(): String {
    val date = this ?: 0L
    // The fixed GMT zone keeps the epoch-based formatting free of local offsets; for example,
    // 125000 gives "02:05".
    val formatter = SimpleDateFormat(if (date >= 3600000) "HH:mm:ss" else "mm:ss")
    formatter.timeZone = TimeZone.getTimeZone("GMT+00:00")
    return formatter.format(date)
}
