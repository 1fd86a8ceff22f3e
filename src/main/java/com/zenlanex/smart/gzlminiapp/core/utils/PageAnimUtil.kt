package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.view.AnimType

/**
 * The window transitions of the container's pages, written from its pages' calls: a mini app opened
 * with the "right" transition moves like a navigation (in from the right, out to the right), any
 * other opens from the bottom and leaves downwards; pages inside it navigate sideways, a gradient
 * open (animationType 1) fades. The device type is handed in by the callers and chooses nothing.
 */
object PageAnimUtil {
    private const val TRANSITION_RIGHT = "right"
    private const val ANIMATION_TYPE_GRADIENT = 1

    @JvmStatic
    fun noAnim(activity: Activity) {
        activity.overridePendingTransition(0, 0)
    }

    @JvmStatic
    fun openMiniApp(activity: Activity, devType: Int?, transition: String?) {
        if (transition == TRANSITION_RIGHT) navigatorTo(activity) else openMiniAppByBottom(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun closeMiniApp(activity: Activity?, devType: Int?, transition: String?, animationType: Int = 0) {
        activity ?: return
        when {
            animationType == ANIMATION_TYPE_GRADIENT -> openMiniAppByGradient(activity)
            transition == TRANSITION_RIGHT -> navigatorBack(activity)
            else -> closeHalfPageAni(activity)
        }
    }

    @JvmStatic
    fun openMiniAppByGradient(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @JvmStatic
    fun reLaunchMiniApp(activity: Activity) {
        openMiniAppByGradient(activity)
    }

    @JvmStatic
    fun navigatorTo(activity: Activity) {
        activity.overridePendingTransition(R.anim.gzl_miniapp_slide_in_right, R.anim.gzl_miniapp_slide_out_left)
    }

    @JvmStatic
    fun navigatorBack(activity: Activity) {
        activity.overridePendingTransition(R.anim.gzl_miniapp_slide_in_left, R.anim.gzl_miniapp_slide_out_right)
    }

    @JvmStatic
    fun openMiniAppByBottom(activity: Activity) {
        activity.overridePendingTransition(R.anim.gzl_miniapp_slide_in_bottom, 0)
    }

    @JvmStatic
    fun closeHalfPageAni(activity: Activity) {
        activity.overridePendingTransition(0, R.anim.gzl_miniapp_slide_out_bottom)
    }

    @JvmStatic
    fun openMiniAppByCustomAnimType(type: AnimType, activity: Activity) {
        if (type == AnimType.slideInBottom) openMiniAppByBottom(activity) else navigatorTo(activity)
    }

    @JvmStatic
    fun closeMiniAppByCustomAnimType(type: AnimType, activity: Activity) {
        if (type == AnimType.slideInBottom) closeHalfPageAni(activity) else navigatorBack(activity)
    }
}
