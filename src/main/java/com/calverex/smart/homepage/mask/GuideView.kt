/*
 * One guide page over the whole page, pointing at its target view; a tap hides it, marks the
 * target's guide as shown and tells the positive-click callbacks (the guide mask layer moves on).
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class GuideView(context: Context, val targetView: View) : FrameLayout(context) {

    interface OnPositiveClickCallback {
        fun onGuideViewClicked(clickedView: View)
    }

    private val callbacks = ArrayList<OnPositiveClickCallback>()

    init {
        setOnClickListener {
            hide()
            Helper.showOnce(context, targetView)
            callbacks.toList().forEach { it.onGuideViewClicked(this) }
        }
    }

    fun addOnPositiveClickCallback(callback: OnPositiveClickCallback) {
        if (callback !in callbacks) callbacks.add(callback)
    }

    /** Shows over the page of the target view; its tag is the controller that runs it. */
    fun show(controller: GuideMaskController) {
        tag = controller
        val decor = (context as? Activity)?.window?.decorView as? ViewGroup ?: return
        if (parent == null) decor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
