/*
 * Draws a circular progress indicator: a light gray ring, a brand-colored arc starting at the top
 * and sweeping clockwise by the progress share, and a filled blue square at the center. Setting
 * progress calls invalidate, so the view redraws with the new value. onDraw reuses one Paint and
 * resets its style and color before each shape.
 */
package com.example.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.example.common.R

class RoundProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Read as a percentage with no clamping; any value of 100 or more draws a full circle.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val dotSize = 50f // 方点大小
    private val strokeWidth = 10f // 圆圈的宽度
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressBar.strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        // Half the stroke is subtracted so the ring stays inside the view: a 200 by 300 view gives
        // 100 − 5 = 95.
        val radius = width.coerceAtMost(height) / 2f - strokeWidth / 2 // 圆圈的半径
        // 绘制圆形
        paint.style = Paint.Style.STROKE
        paint.color = Color.LTGRAY
        canvas.drawCircle(centerX, centerY, radius, paint)
        // 绘制进度
        paint.color = context.getColor(R.color.color_brand) // 使用 context 获取颜色
        // For example, progress 25 gives 90 degrees, drawn from −90 (twelve o'clock) to three
        // o'clock.
        val sweepAngle = 360f * (progress / 100f) // 计算扫描角度
        canvas.drawArc(
            centerX - radius, centerY - radius, centerX + radius, centerY + radius,
            -90f, sweepAngle, false, paint
        )
        // 绘制方点
        paint.color = Color.BLUE // 方点颜色
        paint.style = Paint.Style.FILL // 填充方点
        // Each side extends dotSize / 4 from the center, so the square is 25 px wide.
        canvas.drawRect(
            centerX - dotSize / 4,
            centerY - dotSize / 4,
            centerX + dotSize / 4,
            centerY + dotSize / 4,
            paint
        ) // 绘制方点
    }
}
