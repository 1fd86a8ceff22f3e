/*
 * Turns the web fragment's page into a half-screen page. The content is wrapped in a rounded
 * CardView inside a transparent vertical LinearLayout. The top gap is read from fragment
 * arguments, and a percentage takes precedence over a dp value. The resulting pixel value and the
 * root layout are handed to the mini app's half-page manager. On devices shown as a normal pad,
 * the card takes the safe-area size and sits top-centered.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.base.utils.ThingSizeUtils

/**
 * 半屏页面 Fragment
 */
open class GZLContainerHalfPageFragment : GZLContainerWebFragment() {

    /**
     * Both fields are re-read from arguments on every wrap, and 0 means the option is unset.
     */
    private var topMargin: Int = 0
    private var topMarginPercent: Double = 0.0

    companion object {
        const val ARG_TOP_MARGIN = "topMargin"              // 顶部预留距离（dp）
        const val ARG_TOP_MARGIN_PERCENT = "topMarginPercent" // 顶部预留距离（百分比）
    }

    override fun getPageType(): String = "half"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val originView = super.onCreateView(inflater, container, savedInstanceState)
        return wrapHalfPageView(originView)
    }

    /**
     * 根据参数包装半屏视图
     */
    open fun wrapHalfPageView(contentView: View): View {
        // A missing arguments bundle or key yields 0, which disables that option.
        topMargin = arguments?.getInt(ARG_TOP_MARGIN, 0) ?: 0
        topMarginPercent = arguments?.getDouble(ARG_TOP_MARGIN_PERCENT, 0.0) ?: 0.0
        
        val ctx = requireContext()
        val activity = requireActivity()
        
        // 创建根容器
        val rootLayout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.TRANSPARENT)
        }

        val params = if (GZLWrapper.showAsNormalPad(ctx)) {
            val size = GZLPadUtil.getSafeAreaSize(ctx)
            // The safe area is used as width and height only when it has at least two entries;
            // otherwise the card fills its parent.
            if (size != null && size.size >= 2) {
                LinearLayout.LayoutParams(size[0], size[1])
            } else {
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        } else {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        // Gravity is set only for the pad layout, since the match-parent params fill the row
        // anyway.
        if (GZLWrapper.showAsNormalPad(ctx)) {
            params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }

        // 计算 topMargin（百分比优先）
        val computedTopMarginPx = when {
            // Percent is out of 100 and measured below the status bar. Example: a 2000 px screen
            // with a 100 px status bar and 30 percent gives 1900 * 30 / 100 = 570 px, and toInt
            // truncates any fraction.
            topMarginPercent > 0 -> {
                val screenHeight = activity.resources.displayMetrics.heightPixels
                val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
                ((screenHeight - statusBarHeight) * topMarginPercent / 100).toInt()
            }
            // The dp value is used only when percent is not positive, and is converted to pixels
            // here.
            topMargin > 0 -> {
                ThingSizeUtils.dip2px(activity, topMargin.toFloat())
            }
            else -> {
                0
            }
        }

        // 设置半屏管理器的 topMargin 并添加占位视图
        if (activity is GZLContainerBaseActivity) {
            miniApp?.halfPageManager?.addPlaceholderViewForFragment(
                activity,
                rootLayout,
                computedTopMarginPx
            )
        } else {
            miniApp?.halfPageManager?.addPlaceholderView(
                activity,
                rootLayout,
                computedTopMarginPx
            )
        }

        // 使用 CardView 作为容器（支持圆角）
        val cardView = CardView(ctx).apply {
            // Corner radius comes from a dimension resource, so it scales with screen density.
            radius = ctx.resources.getDimension(R.dimen.miniapp_pad_corner_radius)
            addView(contentView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
        
        // The card uses the params chosen above, either the safe-area size or match parent.
        rootLayout.addView(cardView, params)
        return rootLayout
    }
}
