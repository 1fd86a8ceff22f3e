/*
 * The large-screen layout rules: a pad is a screen whose smallest width is at least 600dp, and a
 * pad held in landscape is laid out as a pad landscape.
 */
package com.calverex.basic.split

import android.content.Context
import android.content.res.Configuration

object LargeScreen {
    private const val PAD_SMALLEST_WIDTH_DP = 600

    @JvmStatic
    fun showAsPadLandScape(context: Context): Boolean {
        val configuration = context.resources.configuration
        return configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP &&
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** A pad, laid out as a pad whichever way it is held. */
    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP

    /** The size of the area a page may lay out in, width then height in pixels. */
    @JvmStatic
    fun getSafeAreaSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}
