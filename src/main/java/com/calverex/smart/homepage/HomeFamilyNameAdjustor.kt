/*
 * Keeps the family-name view's right margin in step with the icons to its right. On each pre-draw
 * pass it finds the leftmost visible view in views and sums the widths of the ActionMenuViews. It
 * then sets the margin from that and redraws if the margin changed. The listener unregisters
 * itself from both observers when homeNav detaches from the window.
 */
package com.calverex.smart.homepage

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.ActionMenuView
import com.calverex.device.tiny.business.manager.LogHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.theme.R

class HomeFamilyNameAdjustor(
    private val homeNav: View,
    private val views: List<View>,
    private val viewTreeObserver: ViewTreeObserver
) : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * Sentinel for the minimum search; if it survives the loop, no visible view was found.
     */
    private val largeValue = 999999999
    /**
     * Extra spacing added to the computed margin, in pixels.
     */
    private val base = homeNav.context.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_p4)
    /**
     * Makes removal happen only once and turns later onPreDraw calls into no-ops.
     */
    private var isRemoved = false

    init {
        // 添加附加状态监听器
        homeNav.addOnAttachStateChangeListener(this)
    }

    /**
     * Failures during removal are only logged, and isRemoved then stays false, so a later call can
     * try again.
     */
    private fun removeListener() {
        if (!isRemoved) {
            try {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                }
                // 同时移除附加状态监听器
                homeNav.removeOnAttachStateChangeListener(this)
                isRemoved = true
                L.d("HomeFamilyNameAdjustor", "listener removed")
            } catch (e: Exception) {
                LogHelper.logWithPrefix("Failed to remove listener: ", e.message, "HomeFamilyNameAdjustor")
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onPreDraw(): Boolean {
        if (isRemoved) {
            return true
        }
        // Before homeNav has been laid out, or while it is hidden, there is nothing to measure, so
        // the draw goes ahead unchanged.
        if (homeNav.visibility != View.VISIBLE || homeNav.width <= 0 || homeNav.height <= 0) {
            return true
        }
        var result: Int = largeValue
        var sumIconsWidth = 0
        for (view in views) {
            // Only laid-out visible views count toward the left edge, but an ActionMenuView's
            // width is added even when it is hidden.
            if (view.visibility == View.VISIBLE && view.width > 0 && view.height > 0) {
                result = minOf(result, view.left)
            }
            if (view is ActionMenuView) {
                sumIconsWidth += view.width
            }
        }
        if (result == largeValue) {
            return true
        }
        val lp = homeNav.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a parent width of 1080, a leftmost left of 900, a base of 12 and icons 150
        // wide give 1080 - 900 + 12 - 150 = 42.
        val rightMargin =
            (homeNav.parent as View).width - result + base - sumIconsWidth
        if (lp.rightMargin != rightMargin) {
            lp.rightMargin = rightMargin
            homeNav.layoutParams = lp
            L.d("HomeFamilyNameAdjustor", "adjust margin")
            // Returning false cancels this frame so that the next pass draws with the new margin.
            // A changed margin therefore costs one skipped frame.
            return false
        }
        return true
    }

    override fun onViewAttachedToWindow(v: View) {

    }

    /**
     * Detaching ends the adjustment for good, because re-attaching does not register again.
     */
    override fun onViewDetachedFromWindow(v: View) {
        removeListener()
        v.removeOnAttachStateChangeListener(this)
    }

}
