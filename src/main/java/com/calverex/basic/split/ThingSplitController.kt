/*
 * Whether the app is laid out for a large screen (a pad or an unfolded foldable): the app shows
 * its pad layouts (PadUtil, the app's configuration); and whether its split-window (activity
 * embedding) configuration is in place: the application declares embedded splits enabled in its
 * manifest (the system's PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED, from Android 12L).
 */
package com.calverex.basic.split

import android.content.Context
import android.os.Build
import com.calverex.stencil.utils.PadUtil

object ThingSplitController {
    private const val PROPERTY_SPLITS_ENABLED = "android.window.PROPERTY_ACTIVITY_EMBEDDING_SPLITS_ENABLED"

    @JvmStatic
    fun isFoldableLargeScreen(): Boolean = PadUtil.isPad()

    /** A split window is shown on a large screen whose app declares its splits. */
    @JvmStatic
    fun isSupportSplit(context: Context): Boolean = isFoldableLargeScreen() && isSplitConfigOk(context)

    @JvmStatic
    fun isSplitConfigOk(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) return false
        return try {
            context.packageManager.getProperty(PROPERTY_SPLITS_ENABLED, context.packageName).boolean
        } catch (e: Exception) {
            // No such property (or none at all): the app defines no splits.
            false
        }
    }
}
