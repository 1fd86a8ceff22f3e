/*
 * Converts units using the application's current display metrics, which are read on every call.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.sdk.ThingSdk

object SizeUtil {

    fun dp2px(dpValue: Float) =
            (dpValue * ThingSdk.getApplication().resources.displayMetrics.density + 0.5f).toInt()

    fun sp2px(spValue: Float) =
            (spValue * ThingSdk.getApplication().resources.displayMetrics.scaledDensity + 0.5f).toInt()

    val height: Int
        get() = ThingSdk.getApplication().resources.displayMetrics.heightPixels

    val width: Int
        get() = ThingSdk.getApplication().resources.displayMetrics.widthPixels
}
