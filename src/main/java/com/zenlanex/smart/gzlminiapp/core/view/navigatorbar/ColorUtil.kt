package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** The navigation bar's colour helpers: a colour text as Android parses it, and whether a colour is light. */
object ColorUtil {
    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)

    @JvmStatic
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) >= 0.5
}
