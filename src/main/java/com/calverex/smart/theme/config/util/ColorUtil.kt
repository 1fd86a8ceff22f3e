/*
 * The theme's colour helpers: a colour's alpha, red, green and blue (0 to 255), and a colour as its
 * "#AARRGGBB" text.
 */
package com.calverex.smart.theme.config.util

import android.graphics.Color

object ColorUtil {
    fun alpha(color: Int): Int = Color.alpha(color)

    fun red(color: Int): Int = Color.red(color)

    fun green(color: Int): Int = Color.green(color)

    fun blue(color: Int): Int = Color.blue(color)

    fun valueOf(color: Int): String = String.format("#%08X", color)
}
