/*
 * Draws the slider thumb as a filled circle of visualSizePx with a drop shadow and a thin outline,
 * centered in the bounds it is given. Its intrinsic height adds shadowPadPx above and below the
 * circle while its width is the circle alone, which leaves vertical room for the shadow.
 */
package com.zenlafen.xelement.slider

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 拇指圆：实心圆 + 阴影 + 细描边。
 *
 * 描边以 Paint.STROKE 绘制，居中贴合圆轮廓；描边画笔不带阴影。
 */
internal class SliderThumbDrawable(
  fillColor: Int,
  private val visualSizePx: Int,
  private val shadowPadPx: Int,
  shadowBlurPx: Float,
  shadowDyPx: Float,
  shadowColor: Int,
  strokeWidthPx: Int,
  strokeColor: Int,
) : Drawable() {

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = fillColor
    // The shadow is set on the fill paint only, so the fill circle casts it and the outline does
    // not.
    setShadowLayer(shadowBlurPx, 0f, shadowDyPx, shadowColor)
  }

  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = strokeColor
    strokeWidth = strokeWidthPx.toFloat()
  }

  override fun draw(canvas: Canvas) {
    if (bounds.isEmpty) return
    val cx = bounds.exactCenterX()
    val cy = bounds.exactCenterY()
    val radius = visualSizePx / 2f
    if (radius <= 0f) return
    canvas.drawCircle(cx, cy, radius, fillPaint)
    if (strokePaint.strokeWidth > 0f) {
      // Shrinking the radius by half the stroke width keeps the outline inside the fill's edge; a
      // 40px circle with a 1px stroke is stroked at radius 19.5.
      canvas.drawCircle(cx, cy, radius - strokePaint.strokeWidth / 2f, strokePaint)
    }
  }

  override fun getIntrinsicWidth(): Int = visualSizePx
  /**
   * Example: a 40px circle with a 12px pad reports 40 wide and 64 tall.
   */
  override fun getIntrinsicHeight(): Int = SliderProps.thumbFootprintPx(visualSizePx, shadowPadPx)

  /**
   * Alpha and the color filter reach only the fill paint; the outline keeps its own color.
   */
  override fun setAlpha(alpha: Int) { fillPaint.alpha = alpha }
  override fun setColorFilter(colorFilter: ColorFilter?) { fillPaint.colorFilter = colorFilter }
  @Suppress("DEPRECATION")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
