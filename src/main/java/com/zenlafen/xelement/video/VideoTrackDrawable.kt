/*
 * Draws a horizontal rounded progress track in three layers: the full track, a buffered segment
 * sized by secondaryLevel, and a played segment sized by the drawable's own level. Both levels use
 * the standard Drawable range of 0 to 10000. Each color or size setter updates its Paint and
 * invalidates, so the next draw picks up the change.
 */
package com.zenlafen.xelement.video

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class VideoTrackDrawable : Drawable() {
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

  var bufferedColor: Int = 0
    set(value) {
      field = value
      bufferedPaint.color = value
      invalidateSelf()
    }

  var activeColor: Int = 0
    set(value) {
      field = value
      activePaint.color = value
      invalidateSelf()
    }

  var secondaryLevel: Int = 0
    set(value) {
      field = value
      invalidateSelf()
    }

  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val bufferedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun onLevelChange(level: Int): Boolean {
    invalidateSelf()
    return true
  }

  override fun draw(canvas: Canvas) {
    // Nothing is drawn until a positive trackHeight is set; the track is vertically centered in
    // the bounds at that thickness.
    if (bounds.isEmpty || trackHeight <= 0) {
      return
    }
    val centerY = bounds.top + bounds.height() / 2f
    val radius = trackHeight / 2f
    val left = bounds.left.toFloat()
    val top = centerY - radius
    val right = bounds.right.toFloat()
    val bottom = centerY + radius

    canvas.drawRoundRect(left, top, right, bottom, radius, radius, trackPaint)

    // Level maps linearly to width, so on 300 px bounds a secondaryLevel of 2500 ends the buffered
    // bar at left + 75.
    val bufferedRight = left + bounds.width() * secondaryLevel / MAX_LEVEL.toFloat()
    if (bufferedRight > left) {
      canvas.drawRoundRect(left, top, bufferedRight, bottom, radius, radius, bufferedPaint)
    }

    val progressRight = left + bounds.width() * level / MAX_LEVEL.toFloat()
    // The played segment is drawn last so it sits over the buffered one; a level of 0 draws
    // nothing.
    if (progressRight > left) {
      canvas.drawRoundRect(left, top, progressRight, bottom, radius, radius, activePaint)
    }
  }

  override fun setAlpha(alpha: Int) {
    trackPaint.alpha = alpha
    bufferedPaint.alpha = alpha
    activePaint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    trackPaint.colorFilter = colorFilter
    bufferedPaint.colorFilter = colorFilter
    activePaint.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }

  override fun getIntrinsicHeight(): Int {
    return trackHeight
  }

  companion object {
    private const val MAX_LEVEL = 10000
  }
}
