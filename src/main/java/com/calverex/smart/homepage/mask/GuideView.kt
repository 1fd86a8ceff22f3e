/*
 * One guide page over the whole page, pointing at its target view (an arrow, where its Builder gives
 * one, above or below the target, moved by the offsets); a tap hides it, marks the target's guide as
 * shown and tells the positive-click callbacks (the guide mask layer moves on).
 */
package com.calverex.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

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

    enum class Direction { TOP, BOTTOM }

    class Builder(val anchorView: View) {
        var onPositiveClickListener: OnPositiveClickCallback? = null
            private set
        private var arrowSrc = 0
        private var xOffset = 0
        private var yOffset = 0
        private var direction = Direction.BOTTOM

        fun setArrowSrc(arrowSrc: Int) = apply { this.arrowSrc = arrowSrc }

        fun setOffset(xOffset: Int, yOffset: Int) = apply { this.xOffset = xOffset; this.yOffset = yOffset }

        fun setOnPositiveClickListener(listener: OnPositiveClickCallback) = apply { onPositiveClickListener = listener }

        fun setDirection(direction: Direction) = apply { this.direction = direction }

        fun build(): GuideView = GuideView(anchorView.context, anchorView).also { guide ->
            onPositiveClickListener?.let { guide.addOnPositiveClickCallback(it) }
            if (arrowSrc != 0) {
                val location = IntArray(2).also { anchorView.getLocationInWindow(it) }
                val y = if (direction == Direction.TOP) location[1] else location[1] + anchorView.height
                guide.addView(ImageView(guide.context).apply {
                    setImageResource(arrowSrc)
                    translationX = (location[0] + anchorView.width / 2 + xOffset).toFloat()
                    translationY = (y + yOffset).toFloat()
                }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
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
