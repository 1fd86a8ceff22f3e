/*
 * Helpers of the theme library: density-independent pixels to pixels on the given context's
 * screen, rounded to the nearest pixel, and the theme id (attribute thingThemeID) a UI kit view is
 * given in its layout.
 */
package com.calverex.smart

import android.content.Context
import android.util.AttributeSet
import com.evteria.smart.R

object ThingThemeUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getThingThemeID(context: Context, attrs: AttributeSet?): String? {
        val values = context.obtainStyledAttributes(attrs, R.styleable.ThingTextView)
        return try {
            values.getString(R.styleable.ThingTextView_thingThemeID)
        } finally {
            values.recycle()
        }
    }
}
