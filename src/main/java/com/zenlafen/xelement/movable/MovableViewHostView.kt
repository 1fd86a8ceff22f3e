/*
 * The movable-view element's view (in no file; written from the movable elements' calls): a frame
 * the user drags inside its area along the allowed direction, kept inside the area's bounds unless
 * out-of-bounds is on, and scaled by a pinch when scale is on.
 */
package com.zenlafen.xelement.movable

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class MovableViewHostView(context: Context) : FrameLayout(context) {

    var direction: String = MovableViewProps.DIRECTION_NONE
    var disabled = false
    var outOfBounds = false
    var scaleEnabled = false
    var scaleMin = MovableViewProps.DEFAULT_SCALE_MIN
    var scaleMax = MovableViewProps.DEFAULT_SCALE_MAX

    /** Position in the area, in px (the view's offset from the area's start). */
    var posX = 0f
        private set
    var posY = 0f
        private set
    var scale = MovableViewProps.DEFAULT_SCALE_VALUE
        private set

    private var areaWidth = 0
    private var areaHeight = 0
    private var scaleHandledByParent = false
    private var lastX = 0f
    private var lastY = 0f

    /** Hears each move: x, y (px) and its source ("touch", "out-of-bounds" or "" for the page's own). */
    var onMove: ((Float, Float, String) -> Unit)? = null

    /** Hears each scale change: x, y (px) and the scale. */
    var onScale: ((Float, Float, Float) -> Unit)? = null

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleBy(detector.scaleFactor)
            return true
        }
    })

    /** The area's size; true when it changed. */
    fun setContainerBounds(width: Int, height: Int): Boolean {
        if (width == areaWidth && height == areaHeight) return false
        areaWidth = width
        areaHeight = height
        return true
    }

    fun updateScaleGestureHandledByParent(handled: Boolean) {
        scaleHandledByParent = handled
    }

    /** Puts the view where its position says, inside the area. */
    fun refreshLayout() {
        val (x, y) = clamp(posX, posY)
        posX = x
        posY = y
        translationX = x
        translationY = y
        scaleX = scale
        scaleY = scale
    }

    /** The page's own position (its x and y attributes): no event. */
    fun moveTo(x: Float, y: Float) {
        posX = x
        posY = y
        refreshLayout()
    }

    fun setScaleValue(value: Float) {
        scale = MovableViewProps.clampedScaleValue(value, scaleMin, scaleMax)
        refreshLayout()
    }

    fun scaleBy(factor: Float) {
        if (!scaleEnabled || disabled) return
        val next = MovableViewProps.clampedScaleValue(scale * factor, scaleMin, scaleMax)
        if (next == scale) return
        scale = next
        refreshLayout()
        onScale?.invoke(posX, posY, scale)
    }

    private fun clamp(x: Float, y: Float): Pair<Float, Float> {
        if (outOfBounds || areaWidth <= 0 || areaHeight <= 0) return x to y
        val maxX = (areaWidth - width * scale).coerceAtLeast(0f)
        val maxY = (areaHeight - height * scale).coerceAtLeast(0f)
        val offX = width * (scale - 1f) / 2f
        val offY = height * (scale - 1f) / 2f
        return x.coerceIn(offX, offX + maxX) to y.coerceIn(offY, offY + maxY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (disabled) return false
        if (scaleEnabled && !scaleHandledByParent) pinch.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.rawX + (event.getX(keep) - event.x) * scaleX
                lastY = event.rawY + (event.getY(keep) - event.y) * scaleY
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1) return true
                val dx = if (direction == MovableViewProps.DIRECTION_ALL || direction == MovableViewProps.DIRECTION_HORIZONTAL) event.rawX - lastX else 0f
                val dy = if (direction == MovableViewProps.DIRECTION_ALL || direction == MovableViewProps.DIRECTION_VERTICAL) event.rawY - lastY else 0f
                lastX = event.rawX
                lastY = event.rawY
                if (dx == 0f && dy == 0f) return true
                val wantX = posX + dx
                val wantY = posY + dy
                val (x, y) = clamp(wantX, wantY)
                posX = x
                posY = y
                translationX = x
                translationY = y
                onMove?.invoke(x, y, if (x != wantX || y != wantY) "out-of-bounds" else "touch")
            }
        }
        return true
    }
}
