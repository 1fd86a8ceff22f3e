/*
 * Wraps a FrameLayout so that an optional TouchReceiver can watch and take over its touch
 * handling. Every event is first shown to the receiver in dispatchTouchEvent, and then normal
 * dispatch runs. While a receiver is set, its answers replace the default intercept and touch
 * decisions, and setting null restores them.
 */
package com.calverex.smart.panel.common.api.addon

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 扩展根布局
 */
class AddOnRootView : FrameLayout {

    /**
     * Callbacks that the root view forwards touch events to; the Boolean results are handed back
     * to the framework as this view's own intercept and consume results.
     */
    interface TouchReceiver {

        fun onDispatchTouchEventDelegated(ev: MotionEvent)

        fun onInterceptTouchEventDelegated(ev: MotionEvent): Boolean

        fun onTouchEventDelegated(event: MotionEvent): Boolean

    }

    private var touchReceiver: TouchReceiver? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {

    }

    /**
     * Depth-first search in child order that returns the first descendant implementing
     * TouchReceiver, or null when none exists; a child is checked itself before its subtree.
     */
    private fun findTouchReceiver(root: ViewGroup): TouchReceiver? {
        val count = root.childCount
        for (i in 0 until count) {
            val child: View = root.getChildAt(i)
            if (child is TouchReceiver) {
                return child
            }
            if (child is ViewGroup) {
                val result = findTouchReceiver(child)
                if (result != null) {
                    return result
                }
            }
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The receiver only observes here, and the return value still comes from normal dispatch,
        // so children receive events as usual.
        touchReceiver?.onDispatchTouchEventDelegated(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A true result from the receiver makes this view take the rest of the gesture from its
        // children.
        return if (touchReceiver != null) {
            touchReceiver?.onInterceptTouchEventDelegated(ev) ?: false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (touchReceiver != null) {
            touchReceiver?.onTouchEventDelegated(event) ?: false
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setTouchReceiver(touchReceiver: TouchReceiver?) {
        this.touchReceiver = touchReceiver
    }

}
