/*
 * Helpers for settings screens that share no state with one another. They format a Unix timestamp,
 * given in seconds or milliseconds, as a medium-style date-time string. They read the theme color,
 * and isDarkColor builds its check on getLoginColor. They test an expiry time given in seconds
 * against the clock, and match a country code against a stored config value.
 */
package com.calverex.smart.personal.account.security.plug.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import java.text.DateFormat
import java.util.Date
import org.json.JSONObject

// 将 Unix 时间戳转换为可读的日期时间字符串
fun convertUnixTimestampToDateTime(timestamp: Long): String {
    // Date and time both use the MEDIUM style, in the locale taken from
    // LanguageDebugStatusServiceImpl.currentLocale.
    val dateFormat: DateFormat = DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM,
        DateFormat.MEDIUM,
        LanguageDebugStatusServiceImpl.currentLocale
    )

    // 检查时间戳是否是 13 位数字
    val milliseconds = if (timestamp < 1_000_000_000_000L) {
        // Values below 10^12 are treated as seconds, so 1_700_000_000 becomes 1_700_000_000_000
        // ms, while 1_700_000_000_000 passes through unchanged.
        timestamp * 1000
    } else {
        timestamp
    }

    val date = Date(milliseconds)
    return dateFormat.format(date)
}

fun Context.getLoginColor()=
    ContextCompat.getColor(this, R.color.thing_theme_color_b1)
fun Context.isDarkColor(): Boolean {
    val color = getLoginColor()
    return ThingTheme.isDarkColor(color)
}

fun isExpired(expireTime:Long):Boolean{
    var needRefreshToken = false
    val tokenTime = expireTime
    // Current time is cut to whole seconds, and the comparison is strict: with expireTime 100 and
    // a clock of 100.9 s, now is 100 and the token is not expired.
    val nowTime = System.currentTimeMillis() / 1000
    if (nowTime > tokenTime) {
        needRefreshToken = true
    }
    return needRefreshToken
}

fun isConfigCode(currentCode: String): Boolean {
    // An empty or missing value never matches, and "*" matches every code.
    val countryStr: String? = StorageHelper.getStringValue("CountryCode", "")
    return when (countryStr) {
        null, "" -> false
        "*" -> true
        else -> {
            // Any other value must be a JSON object, or the JSONObject constructor throws
            // JSONException.
            val config = JSONObject(countryStr)
            val codes = config.optString("countryCodes", "")
            // The code must equal one comma-separated entry exactly, with no trimming, so "CN, US"
            // does not contain "US".
            codes.split(",").contains(currentCode)
        }
    }
}
