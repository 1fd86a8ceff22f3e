/*
 * Applies a visibility value to the mini-app page's top-right buttons. The value is passed as an
 * Android view visibility constant and handled on the main thread. On full-screen pages,
 * miniAppType 0 gets the capsule view and every other type gets the more view, pushed down by the
 * status bar height. On other pages both buttons are hidden and the page view model records the
 * menu button as GONE.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.ui

import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil

internal class GZLContainerBaseFragmentAddObserve3(
    private val fragment: GZLContainerBaseFragment
) : (@JvmSuppressWildcards Int) -> Unit {
    override fun invoke(integer: Int) {
        ThreadPoolManager.runOnMainThread {
            if (fragment.isFullScreenPage()) {
                if (fragment.miniApp?.miniAppType == 0) {
                    fragment.gzlCapsuleView?.visibility = integer
                    fragment.gzlMoreView?.visibility = View.GONE
                } else {
                    fragment.gzlMoreView?.let {
                        val params = it.layoutParams as? ViewGroup.MarginLayoutParams
                        params?.topMargin =
                            StatusBarUtil.getStatusBarHeight(fragment.context)
                        fragment.gzlMoreView?.layoutParams = params
                    }
                    fragment.gzlMoreView?.visibility = integer
                    fragment.gzlCapsuleView?.visibility = View.GONE
                }
            } else {
                fragment.gzlCapsuleView?.visibility = View.GONE
                fragment.gzlMoreView?.visibility = View.GONE
                fragment.pageViewModel.setMenuButtonStatus(View.GONE)
            }
            // This runs after both branches, so the leading slot sees the capsule's final
            // visibility for this call.
            fragment.gzlCapsuleLeadingSlot?.followCapsule(
                fragment.gzlCapsuleView?.visibility == View.VISIBLE)
        }
    }
}
