/*
 * The device as a mini app's pages see it (gzlConstant.deviceInfo): the platform, the screen's
 * pixel ratio and size in dp, the heights of the container's navigation bar, its tab bar and the
 * status bar in dp, and the orientation ("portrait" or "landscape"). Written from its callers; a
 * widget's display modes take the screen's height less the status bar, or less the navigation bar.
 */
package com.zenlanex.smart.gzlminiapp.core.env

import android.content.Context
import android.content.res.Configuration
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import kotlin.math.roundToInt

class DeviceInfo(context: Context, withoutStatusBar: Boolean, withoutNavigationBar: Boolean) {
    val platform: String = "android"
    val pixelRatio: Float
    val screenWidth: Int
    val screenHeight: Int
    val navbarHeight: Int
    val tabbarHeight: Int
    val statusHeight: Int
    val orientation: String

    constructor(context: Context) : this(context, false, false)

    constructor(context: Context, withoutStatusBar: Boolean) : this(context, withoutStatusBar, false)

    init {
        val resources = context.resources
        val density = resources.displayMetrics.density
        pixelRatio = density
        val size = GZLMiniAppUtil.getScreenWHDp(context, withoutStatusBar, withoutNavigationBar)
        screenWidth = size[0]
        screenHeight = size[1]
        navbarHeight = (resources.getDimension(R.dimen.mini_app_navbar_height) / density).roundToInt()
        tabbarHeight = (resources.getDimension(R.dimen.mini_app_tabbar_height) / density).roundToInt()
        statusHeight = (StatusBarUtil.getStatusBarHeight(context) / density).roundToInt()
        orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
    }
}
