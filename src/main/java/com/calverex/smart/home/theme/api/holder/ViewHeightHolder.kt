/*
 * Exposes a view's height as an integer property: reading prefers the laid-out height and falls
 * back to the layout params, and writing changes only the layout params.
 */
package com.calverex.smart.home.theme.api.holder

import android.view.View
import com.calverex.smart.home.theme.api.PropertyHolder

internal class ViewHeightHolder : PropertyHolder<Int> {

    override fun getFromView(view: View): Int {
        val viewHeight = view.height
        return if (viewHeight > 0) {
            viewHeight
        } else {
            val lp = view.layoutParams
            lp?.height ?: 0
        }
    }

    override fun setToView(view: View, data: Int?) {
        val newHeight = data ?: 0
        // A null value is written as 0, and nothing is written when the laid-out height or the
        // params already match.
        if (view.height != newHeight) {
            val lp = view.layoutParams
            if (lp != null && lp.height != newHeight) {
                lp.height = newHeight
                view.layoutParams = lp
            }
        }
    }
}
