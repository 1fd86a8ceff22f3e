/*
 * A mini app's pages by their page type ("full" or "half"), in the order they opened: whether the
 * top page is a half page, and the tappable space above a half page that closes it.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero

class MiniAppHalfPageManager {

    private val pageTypes = mutableListOf<Pair<Int, String>>()

    @Synchronized
    fun putPageType(activity: GZLBaseActivityZero) {
        pageTypes.removeAll { it.first == activity.hashCode() }
        pageTypes.add(activity.hashCode() to (activity.pageType ?: "full"))
    }

    @Synchronized
    fun removePageType(activity: Activity) {
        pageTypes.removeAll { it.first == activity.hashCode() }
    }

    @Synchronized
    fun isLastPageHalf(): Boolean = pageTypes.lastOrNull()?.second == "half"

    /** Space of the given height above a half page's content; a tap on it closes the page. */
    fun addPlaceholderView(activity: Activity?, rootLayout: ViewGroup?, topMarginPx: Int) {
        if (activity == null || rootLayout == null || topMarginPx <= 0) return
        val placeholder = View(activity).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topMarginPx)
            setOnClickListener { activity.onBackPressed() }
        }
        rootLayout.addView(placeholder, 0)
    }

    /** The same for a half page fragment of a container activity. */
    fun addPlaceholderViewForFragment(activity: Activity?, rootLayout: ViewGroup?, topMarginPx: Int) {
        addPlaceholderView(activity, rootLayout, topMarginPx)
    }
}
