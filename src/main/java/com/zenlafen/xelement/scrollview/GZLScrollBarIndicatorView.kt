/*
 * Draws a horizontal scrollbar thumb as a rounded bar along the bottom of the viewport. The owner
 * calls bindAxis first, then updateThumb with the content, viewport and offset sizes on each
 * scroll or layout. updateThumb asks GZLScrollBarGeometry for the thumb, caches its rectangle and
 * invalidates, and onDraw paints the cached rectangle.
 */
package com.zenlafen.xelement.scrollview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewConfiguration

/**
 * 自研横向滚动条：
 * - 仅 scroll-x 显示
 */
internal class GZLScrollBarIndicatorView(
    context: Context,
) : View(context) {

    companion object {
        private const val MIN_THUMB_MULTIPLIER = 4
        // 灰色滚动条：50% 透明的灰色
        private val THUMB_COLOR = Color.argb(128, 153, 153, 153)
    }

    private val thicknessPx: Int = ViewConfiguration.get(context).scaledScrollBarSize.coerceAtLeast(1)
    /**
     * The minimum thumb length is four bar thicknesses, so a thickness of 4 px keeps the thumb at
     * least 16 px long.
     */
    private val minThumbLengthPx: Int = (thicknessPx * MIN_THUMB_MULTIPLIER).coerceAtLeast(thicknessPx)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = THUMB_COLOR
        style = Paint.Style.FILL
    }

    private var thumbLeft = 0
    private var thumbRight = 0
    private var thumbTop = 0
    private var thumbBottom = 0
    private var hasThumb = false

    var axis: GZLScrollAxis = GZLScrollAxis.NONE
        private set

    init {
        // 滚动条视图本身不可点击、不可获取焦点。
        isClickable = false
        isFocusable = false
        visibility = GONE
    }

    fun bindAxis(value: GZLScrollAxis) {
        axis = value
        // Only the horizontal axis shows a bar; any other axis hides the view and drops the cached
        // thumb.
        visibility = if (axis == GZLScrollAxis.HORIZONTAL) View.VISIBLE else View.GONE
        if (visibility != View.VISIBLE) {
            hasThumb = false
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!hasThumb || visibility != View.VISIBLE) return
        val radius = thicknessPx / 2f
        canvas.drawRoundRect(
            thumbLeft.toFloat(),
            thumbTop.toFloat(),
            thumbRight.toFloat(),
            thumbBottom.toFloat(),
            radius,
            radius,
            paint,
        )
    }

    fun updateThumb(
        contentSize: Int,
        viewportSize: Int,
        scrollOffset: Int,
        viewportWidth: Int,
        viewportHeight: Int,
    ) {
        // The track is the whole viewport width, so a wrong axis or an empty viewport clears the
        // thumb instead of computing one.
        if (axis != GZLScrollAxis.HORIZONTAL || viewportWidth <= 0 || viewportHeight <= 0) {
            hasThumb = false
            invalidate()
            return
        }

        val thumb = GZLScrollBarGeometry.resolveThumb(
            contentSize = contentSize,
            viewportSize = viewportSize,
            scrollOffset = scrollOffset,
            trackLength = viewportWidth,
            minThumbLength = minThumbLengthPx,
        )

        if (thumb == null) {
            hasThumb = false
            invalidate()
            return
        }

        hasThumb = true
        thumbLeft = thumb.offset
        thumbRight = thumb.offset + thumb.length
        // Pins the bar to the bottom edge; if the viewport is shorter than the bar, top clamps to
        // 0.
        thumbTop = (viewportHeight - thicknessPx).coerceAtLeast(0)
        thumbBottom = thumbTop + thicknessPx
        invalidate()
    }
}
