/*
 * Draws a slider track as a rounded bar, trackHeight tall and centred vertically in the bounds,
 * then draws a filled bar over it from the left edge whose width follows the drawable's level. The
 * colour and height setters update state and call invalidateSelf so the host redraws, and level
 * changes do the same through onLevelChange. Alpha and colour filter are applied to both paints
 * together.
 */
package com.zenlafen.xelement.slider

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SliderTrackDrawable : Drawable() {
  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  var trackHeight: Int = 0
    set(value) {
      field = value
      invalidateSelf()
    }

  var trackColor: Int = 0
    set(value) {
      field = value
      trackPaint.color = value
      invalidateSelf()
    }

  var activeColor: Int = 0
    set(value) {
      field = value
      activePaint.color = value
      invalidateSelf()
    }

  override fun draw(canvas: Canvas) {
    // With the default trackHeight of 0, nothing is drawn.
    if (bounds.isEmpty || trackHeight <= 0) return
    val cy = bounds.top + bounds.height() / 2f
    val radius = trackHeight / 2f
    canvas.drawRoundRect(
      bounds.left.toFloat(),
      cy - radius,
      bounds.right.toFloat(),
      cy + radius,
      radius,
      radius,
      trackPaint
    )

    // Level runs from 0 to 10000 and maps to the filled part of the track.
    val activeWidth = bounds.width() * level / 10000f
    // For a track 200 wide at level 2500, the fill is 50 wide; at level 0 the fill is skipped.
    if (activeWidth > 0f) {
      canvas.drawRoundRect(
        bounds.left.toFloat(),
        cy - radius,
        bounds.left + activeWidth,
        cy + radius,
        radius,
        radius,
        activePaint
      )
    }
  }

  override fun onLevelChange(level: Int): Boolean {
    invalidateSelf()
    // Returning true reports that the appearance changed.
    return true
  }

  override fun setAlpha(alpha: Int) {
    trackPaint.alpha = alpha
    activePaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    trackPaint.colorFilter = colorFilter
    activePaint.colorFilter = colorFilter
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun getIntrinsicHeight(): Int = trackHeight
}
