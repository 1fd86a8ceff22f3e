/*
 * The large-screen layout rules: a pad is a screen whose smallest width is at least 600dp, and a
 * pad held in landscape is laid out as a pad landscape; the window's size and split state, and the
 * listeners told, on each configuration change of the app, the window's and its safe area's size.
 */
package com.calverex.basic.split

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.api.MicroContext
import java.util.concurrent.CopyOnWriteArrayList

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

    private val safeSizeListeners = CopyOnWriteArrayList<ISafeSizeScreenOnChangeListener>()

    private val configurationCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            val app = MicroContext.getApplication()
            safeSizeListeners.forEach { it.onSafeSizeScreenChange(getMaxWindowSizeInt(app), getSafeAreaSize(app)) }
        }

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {
        }
    }

    @JvmStatic
    fun registerSafeSizeOnChange(listener: ISafeSizeScreenOnChangeListener) {
        if (safeSizeListeners.isEmpty()) MicroContext.getApplication().registerComponentCallbacks(configurationCallbacks)
        safeSizeListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterSafeSizeOnChange(listener: ISafeSizeScreenOnChangeListener) {
        if (safeSizeListeners.remove(listener) && safeSizeListeners.isEmpty()) {
            MicroContext.getApplication().unregisterComponentCallbacks(configurationCallbacks)
        }
    }
}
