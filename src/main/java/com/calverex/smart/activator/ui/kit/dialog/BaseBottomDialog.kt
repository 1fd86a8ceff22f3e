/*
 * Bottom-anchored base dialog that sizes and styles its own window. A subclass calls
 * setWindowParams with its root view and window to choose the width, background drawable, bottom
 * gravity, animation and dim level. The same call stores the chosen width and optional fixed
 * height, which onStart applies again after the base dialog starts. For the fixed height to take
 * effect when the dialog appears, setWindowParams must run before show.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil

/**
 * 基础底部弹窗基类，提供窗口参数配置。
 *
 * 子类通过 [setWindowParams] 配置窗口。
 *
 */
abstract class BaseBottomDialog(context: Activity) : Dialog(context) {
    /**
     * 弹窗按钮点击事件监听器。
     *
     * Set through setListener; a subclass calls its cancel and sure from its own buttons.
     */
    protected var listener: OnClickListener? = null
        private set

    /** 子类通过 setWindowParams 设定的期望尺寸，onStart 中重新应用 */
    private var requestedWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * A null value means wrap-content height, and onStart then leaves the window layout untouched.
     */
    private var requestedHeight: Int? = null   // null = 使用 WRAP_CONTENT

    /**
     * 在 onStart 中重新应用设定的固定高度。
     */
    override fun onStart() {
        super.onStart()
        // Returns early when no fixed height was requested, so wrap-content dialogs keep the
        // attributes set in setWindowParams.
        val h = requestedHeight ?: return
        window?.setLayout(requestedWidth, h)
    }

    fun setListener(l: OnClickListener) {
        listener = l
    }

    /**
     * 配置弹窗窗口参数并设置根布局背景。
     *
     * @param root 弹窗根布局，用于设置背景资源。
     * @param window 弹窗的 Window，可为 null（安全调用）。
     * @param fixedHeightDp 弹窗期望高度（dp），传 null 则使用 WRAP_CONTENT（自适应内容）。
     */
    fun setWindowParams(root: View, window: Window?, fixedHeightDp: Int? = null) {
        // Clearing the decor padding lets the root background reach the window edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        if (window != null) {
            val lp = window.attributes
            //有不同的背景图
            if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
                val maxWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context)
                lp.width = maxWidth
                // With bottom gravity, y lifts the popup 34dp above the bottom edge.
                lp.y = 34.dp()
                root.setBackgroundResource(R.drawable.popup_land_switch_activator_way_bg)
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                root.setBackgroundResource(R.drawable.popup_switch_activator_way_bg)
            }
            // The width is stored so onStart can reapply it together with the fixed height.
            requestedWidth = lp.width
            // For example, fixedHeightDp = 400 is stored as 400.dp() pixels, and null is stored as
            // null.
            requestedHeight = fixedHeightDp?.dp()
            lp.height = requestedHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = com.calverex.smart.uicommoncomponents.R.style.ThingCommonActionSheetAnimation
            // Maps the theme color's alpha from 0–255 to the 0–1 dim range, so an alpha of 128
            // gives about 0.5.
            lp.dimAmount = ColorUtil.alpha(ThingTheme.B1().n8) / 255f
            window.attributes = lp
        }
        // A transparent window background leaves only the root's drawable visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * 弹窗按钮点击事件接口。
     */
    interface OnClickListener {
        fun cancel(dialog: Dialog)
        fun sure(dialog: Dialog)
    }
}
