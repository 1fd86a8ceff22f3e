/*
 * Size helper of the theme library: density-independent pixels to pixels on the given context's
 * screen, rounded to the nearest pixel.
 */
package com.calverex.smart

import android.content.Context

object ThingThemeUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
