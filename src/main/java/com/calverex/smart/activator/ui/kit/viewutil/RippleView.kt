/*
 * The gateway search pages' searching mark: rings that widen from the centre while a search runs.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = 0xFF1E88E5.toInt()
    }
    private var fraction = 0f
    /**
     * One ring cycle lasts 2 s and loops until cancelled; each frame stores the progress in
     * fraction and redraws.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun startRippleAnimation() {
        // Guarded so a second call does not restart the cycle.
        if (!animator.isStarted) animator.start()
    }

    fun stopRippleAnimation() {
        animator.cancel()
        // Reset and redraw after cancel so onDraw, seeing the animator stopped, clears the rings.
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animator.isStarted) return
        val maxRadius = minOf(width, height) / 2f
        for (ring in 0 until 3) {
            // Rings are a third of a cycle apart and fade as they grow: at fraction 0.5 they sit
            // at 0.5, 0.83 and 0.17 of maxRadius with alpha 127, 42 and 212.
            val f = (fraction + ring / 3f) % 1f
            paint.alpha = ((1 - f) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * f, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
