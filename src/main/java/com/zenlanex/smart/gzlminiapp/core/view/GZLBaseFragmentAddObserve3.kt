/*
 * Function object for a menu visibility value that switches to the main thread before applying it
 * to the fragment's capsule and more views. applyMenuVisibility holds the branching and can also
 * be called directly.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil

/**
 * {@link GZLBaseFragment#addObserve()}
 * 菜单按钮可见性变化时在主线程更新：全屏页面中小程序显示胶囊、隐藏更多；其它类型显示更多、隐藏胶囊；非全屏页面全部隐藏。
 */
internal class GZLBaseFragmentAddObserve3(private val fragment: GZLBaseFragment) : (Int) -> Unit {

    companion object {
        fun applyMenuVisibility(fragment: GZLBaseFragment, integer: Int) {
            if (fragment.isFullScreenPage) {
                val miniApp = fragment.miniApp
                // A null miniApp, or any type other than 0, falls to the more-view branch.
                if (miniApp != null && miniApp.miniAppType == 0) {
                    fragment.gzlCapsuleView?.visibility = integer
                    fragment.gzlMoreView?.visibility = View.GONE
                } else {
                    if (fragment.gzlMoreView != null && fragment.gzlMoreView != null) {
                        // Pushes the more view below the status bar by setting its top margin to
                        // the status bar height before showing it.
                        val layoutParams = fragment.gzlMoreView!!.layoutParams as? ViewGroup.MarginLayoutParams
                        layoutParams?.topMargin = StatusBarUtil.getStatusBarHeight(fragment.context)
                        fragment.gzlMoreView?.layoutParams = layoutParams
                    }
                    fragment.gzlMoreView?.visibility = integer
                    fragment.gzlCapsuleView?.visibility = View.GONE
                }
            } else {
                fragment.gzlCapsuleView?.visibility = View.GONE
                fragment.gzlMoreView?.visibility = View.GONE
                // Only the non-full-screen branch reports the menu status to pageViewModel; the
                // full-screen branches leave it unchanged.
                fragment.pageViewModel.setMenuButtonStatus(View.GONE)
            }
        }
    }

    override fun invoke(integer: Int): Unit {
        ThreadPoolManager.runOnMainThread { applyMenuVisibility(fragment, integer) }
    }
}
