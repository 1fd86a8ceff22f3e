/*
 * The theme's colour helpers: a colour's alpha (0 to 255).
 */
package com.calverex.smart.theme.config.util

import android.graphics.Color

object ColorUtil {
    fun alpha(color: Int): Int = Color.alpha(color)
}
