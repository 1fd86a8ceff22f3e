/*
 * The large-screen layout rules: a pad is a screen whose smallest width is at least 600dp, and a
 * pad held in landscape is laid out as a pad landscape; the window's size and split state.
 */
package com.calverex.basic.split

import android.content.Context
import android.content.res.Configuration
import com.calverex.basic.pad.ThingPadUtil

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

    /** The app shows in a split window (ThingSplitController's splits are in place). */
    @JvmStatic
    fun isSplitMode(context: Context): Boolean = ThingSplitController.isSupportSplit(context)

    @JvmStatic
    fun isSplitOrPad(context: Context): Boolean = isSplitMode(context) || showAsNormalPad(context)

    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()

    /** The window's width and height in pixels. */
    @JvmStatic
    fun getMaxWindowSizeInt(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    @JvmStatic
    fun getSafeAreaSize(context: Context): IntArray = ThingPadUtil.getSafeAreaSize(context)
}
