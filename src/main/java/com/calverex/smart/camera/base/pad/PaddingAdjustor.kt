/*
 * Moves the first child of a frame down so it starts below the status bar in portrait, and leaves
 * it in place in landscape. It registers itself as a pre-draw listener at construction, so the
 * offset is recomputed before every frame. The landscape flag is written by the panel adapter.
 */
package com.calverex.smart.camera.base.pad

import android.view.ViewTreeObserver
import android.widget.FrameLayout

internal class PaddingAdjustor(private val frameLayout: FrameLayout,
                               private val statusHeight : Int) : ViewTreeObserver.OnPreDrawListener {
    val location = IntArray(2)

    init {
        frameLayout.viewTreeObserver.addOnPreDrawListener(this)
    }

    var landscape: Boolean = false


    /**
     * 竖屏时将第一个子View下移到状态栏以下，横屏时不偏移。
     */
    override fun onPreDraw(): Boolean {
        val offsetY = if(!landscape) {
            frameLayout.getLocationOnScreen(location)
            (statusHeight - location[1]).coerceAtLeast(0)
        } else {
            0
        }
        val child = frameLayout.getChildAt(0)
        // Writes only when the value differs, avoiding a redundant update every frame. Returning
        // true lets drawing continue.
        if(child != null && child.translationY != offsetY.toFloat()) {
            child.translationY = offsetY.toFloat()
        }
        return true
    }
}
