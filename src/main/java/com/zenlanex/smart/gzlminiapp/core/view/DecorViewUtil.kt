/*
 * The window set-up of a mini app page on Android 10 and later: the system does not darken the
 * page by itself (force dark), as the mini app draws its own dark theme.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

object DecorViewUtil {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun setupDecorView(decorView: View) {
        decorView.isForceDarkAllowed = false
    }
}
