/*
 * Wraps a FloatMonitor child that fills this frame and is attached the same way in every
 * constructor, and passes pause and resume calls on to it. getMonitor returns the child untyped,
 * so callers must cast it.
 */
package com.calverex.smart.camera.floatwindow.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class FloatCameraView : FrameLayout {
    /**
     * Built during property initialization, which runs before every constructor body, so each
     * constructor can size and attach it.
     */
    private val mMonitor = FloatMonitor(context)

    constructor(context: Context) : super(context) {
        mMonitor.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(mMonitor)
    }

    fun getMonitor(): Any? {
        return mMonitor
    }

    fun onPause() {
        mMonitor?.onPause()
    }

    fun onResume() {
        mMonitor?.onResume()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mMonitor.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(mMonitor)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        mMonitor.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(mMonitor)
    }
}
