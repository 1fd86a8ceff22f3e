/*
 * The movable-area element's view (in no file; written from LynxUIMovableArea's calls): a frame
 * that holds the movable views; with scale-area on, a pinch anywhere in it scales the primary
 * (first) movable view.
 */
package com.zenlafen.xelement.movable

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

class MovableAreaHostView(context: Context) : FrameLayout(context) {

    var scaleAreaEnabled = false
        private set

    var primaryMovableView: View? = null
        private set

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            (primaryMovableView as? MovableViewHostView)?.scaleBy(detector.scaleFactor)
            return true
        }
    })

    init {
        clipChildren = false
    }

    fun setScaleAreaEnabled(enabled: Boolean) {
        scaleAreaEnabled = enabled
    }

    fun setPrimaryMovableView(view: View?) {
        primaryMovableView = view
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Two fingers in a scaling area belong to the area's pinch.
        return scaleAreaEnabled && ev.pointerCount > 1
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!scaleAreaEnabled) return super.onTouchEvent(event)
        pinch.onTouchEvent(event)
        return true
    }
}
