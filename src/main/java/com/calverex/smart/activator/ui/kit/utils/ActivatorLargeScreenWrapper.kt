/*
 * Forwards large-screen queries to LargeScreen and ThingPadUtil so activator UI code depends on
 * one object. The queries cover split mode, pad detection, and window and popup sizes. Every
 * member is a one-line delegate except getActivitySafeSize, which picks its size source by mode.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.resolveActivity

/**
 * Wrapper of [com.calverex.basic.split.LargeScreen] and
 * [com.calverex.basic.pad.ThingPadUtil] for large screen (pad / split mode) handling.
 */
object ActivatorLargeScreenWrapper {

    @JvmStatic
    fun isSplitMode(context: Context): Boolean = LargeScreen.isSplitMode(context)

    @JvmStatic
    fun isSplitOrPad(context: Context): Boolean = LargeScreen.isSplitOrPad(context)

    @JvmStatic
    fun isPad(): Boolean = LargeScreen.isPad()

    @JvmStatic
    fun showAsNormalPad(context: Context): Boolean = LargeScreen.showAsNormalPad(context)

    /**
     * Delegates to LargeScreen.getMaxWindowSizeInt, the same source getActivitySafeSize falls back
     * to outside split mode.
     */
    @JvmStatic
    fun getWindowSizeInt(context: Context): IntArray = LargeScreen.getMaxWindowSizeInt(context)

    @JvmStatic
    fun getPopupSafeArea(context: Context): IntArray = ThingPadUtil.getPadPopupSizeSpec(context)

    @JvmStatic
    fun getMaxWidthForPopup(context: Context): Int = ThingPadUtil.getMaxWidthForDialogOnPad(context)

    /**
     * Returns 2 ints `[width, height]`, or `[0, 0]` if the Activity could not be
     * resolved from the given context.
     *
     * - Split mode → safe area size.
     * - Non-split → max window size.
     */
    @JvmStatic
    fun getActivitySafeSize(context: Context): IntArray {
        // The null check runs first, so the LargeScreen size calls are reached only when the
        // context resolves to an Activity.
        return if (context.resolveActivity() == null) intArrayOf(0, 0)
        else if (isSplitMode(context)) LargeScreen.getSafeAreaSize(context)
        else LargeScreen.getMaxWindowSizeInt(context)
    }
}
