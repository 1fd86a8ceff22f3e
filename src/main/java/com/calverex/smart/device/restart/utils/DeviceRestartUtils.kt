/*
 * Turns a timer's seven-character repeat pattern into display text for the restart timer screens.
 * Four fixed patterns map to localized strings from the base resources, and every other value is
 * passed to CommonUtil.
 */
package com.calverex.smart.device.restart.utils

import android.content.Context
import com.calverex.smart.base.R
import com.calverex.smart.utils.CommonUtil

/**
 * @Description 定时重启工具类
 */
object DeviceRestartUtils {
    /**
     * Get repeat Time
     */
    fun setRepeatShowTime(context: Context, mode: String ?): String {
        // A null mode matches no branch, so it goes to getRepeatString unchanged.
        return when (mode) {
            //Once
            "0000000" -> context.getString(R.string.clock_timer_once)
            //Workday
            "0111110" -> context.getString(R.string.weekday)
            //Weekend
            "1000001" -> context.getString(R.string.weekend)
            //Every day
            "1111111" -> context.getString(R.string.everyday)
            else -> CommonUtil.getRepeatString(context, mode)
        }
    }
}
