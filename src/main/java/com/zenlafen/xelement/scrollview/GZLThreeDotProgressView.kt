/*
 * Draws three dots whose opacity pulses in a staggered wave while active. setActive starts or
 * stops a single endless one-second ValueAnimator, and its 0-to-1 phase drives every redraw.
 * Detaching from the window stops it.
 */
package com.zenlafen.xelement.scrollview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator
import com.zenlafen.tasm.utils.PixelUtils
import kotlin.math.sin

class GZLThreeDotProgressView(context: Context) : View(context) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val dotRadiusPx = PixelUtils.dipToPx(3.5f)
  private val dotGapPx = PixelUtils.dipToPx(6f)

  private var animator: ValueAnimator? = null
  private var phase = 0f

  var dotColor: Int = Color.parseColor("#666666")
    set(value) {
      field = value
      invalidate()
    }

  fun setActive(active: Boolean) {
    if (active) {
      start()
    } else {
      stop()
    }
  }

  private fun start() {
    // This guard keeps a repeated setActive(true) from stacking a second animator.
    if (animator != null) return
    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 1000L
      repeatCount = ValueAnimator.INFINITE
      interpolator = LinearInterpolator()
      addUpdateListener {
        phase = it.animatedValue as Float
        invalidate()
      }
    }
    animator?.start()
  }

  private fun stop() {
    animator?.cancel()
    animator = null
  }

  override fun onDetachedFromWindow() {
    stop()
    super.onDetachedFromWindow()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The width is three dot diameters plus two gaps, so radius 3.5 and gap 6 give 33 dp by 7 dp.
    val desiredWidth = (dotRadiusPx * 6 + dotGapPx * 2).toInt()
    val desiredHeight = (dotRadiusPx * 2).toInt()
    setMeasuredDimension(
      resolveSize(desiredWidth, widthMeasureSpec),
      resolveSize(desiredHeight, heightMeasureSpec),
    )
  }

  override fun onDraw(canvas: Canvas) {
    val totalWidth = dotRadiusPx * 6 + dotGapPx * 2
    // Centers the row in the view, then steps in to the center of the first dot.
    val startX = (width - totalWidth) / 2f + dotRadiusPx
    val centerY = height / 2f

    for (index in 0 until 3) {
      val delay = index / 3f
      // Each dot lags the one before it by a third of a cycle, so the peak travels left to right,
      // and normalized stays within 0 to 1.
      val normalized = 0.5f + 0.5f * sin(2 * Math.PI * (phase - delay)).toFloat()
      // Opacity spans 0.3 to 1.0, so at phase 0 the first dot sits at 0.65.
      val alpha = (0.3f + normalized * 0.7f).coerceIn(0f, 1f)
      paint.color = dotColor
      paint.alpha = (alpha * Color.alpha(dotColor)).toInt()
      val cx = startX + index * (dotRadiusPx * 2 + dotGapPx)
      canvas.drawCircle(cx, centerY, dotRadiusPx, paint)
    }
  }
}
