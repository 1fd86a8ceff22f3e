/*
 * Draws a rounded, stroked checkmark whose three points sit at fixed fractions of the view's
 * current width and height, so it scales with its bounds. Color and stroke width are set from
 * outside, and each setter redraws only when its value actually changes.
 */
package com.zenlafen.xelement.xswitch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.zenlafen.tasm.utils.PixelUtils

class SwitchCheckmarkView(context: Context) : View(context) {
    private val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                strokeWidth = PixelUtils.dipToPx(2f)
            }

    private val checkmarkPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val widthPx = width.toFloat()
        val heightPx = height.toFloat()
        // Until layout gives the view a non-zero size, nothing is drawn.
        if (widthPx <= 0f || heightPx <= 0f) {
            return
        }

        // The path is rebuilt on every draw, so a resize is picked up. At 14x14 px the points are
        // (2.8, 7.7), (5.88, 10.5) and (11.2, 3.92).
        checkmarkPath.reset()
        checkmarkPath.moveTo(widthPx * 0.2f, heightPx * 0.55f)
        checkmarkPath.lineTo(widthPx * 0.42f, heightPx * 0.75f)
        checkmarkPath.lineTo(widthPx * 0.8f, heightPx * 0.28f)
        canvas.drawPath(checkmarkPath, paint)
    }

    fun setStrokeColor(color: Int) {
        if (paint.color == color) {
            return
        }
        paint.color = color
        invalidate()
    }

    /**
     * The value is used as raw pixels, replacing the 2dp set at construction.
     */
    fun setStrokeWidthPx(strokeWidth: Float) {
        if (paint.strokeWidth == strokeWidth) {
            return
        }
        paint.strokeWidth = strokeWidth
        invalidate()
    }
}
