/*
 * The wheel of a picker-view column (in no file; written from PickerViewColumnHostView's calls):
 * rows of item texts with the selected row in the middle, drawn in the selected colour and the
 * others in the unselected one. A vertical drag turns the wheel; on release it settles on the
 * nearest row and reports a new selection.
 */
package com.zenlafen.xelement.pickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

internal class GZLWheelView(context: Context) : View(context) {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
  private var items: List<PickerViewColumnItemStyle> = emptyList()
  private var selectedIndex = 0
  private var selectedTextColor = 0
  private var unselectedTextColor = 0
  private var rowHeightPx = 1
  private var textSizePx = 0f
  private var onSelectedChanged: ((Int) -> Unit)? = null
  private var onScrollStart: (() -> Unit)? = null
  private var onScrollEnd: (() -> Unit)? = null
  private var downY = 0f
  /** The drag's distance in pixels; positive when the finger moves down (towards earlier rows). */
  private var offsetPx = 0f
  private var scrolling = false

  fun setItems(items: List<PickerViewColumnItemStyle>, selected: Int) {
    this.items = items
    selectedIndex = selected
    invalidate()
  }

  fun setSelectedTextColor(color: Int) {
    selectedTextColor = color
    invalidate()
  }

  fun setUnselectedTextColor(color: Int) {
    unselectedTextColor = color
    invalidate()
  }

  fun setRowHeightPx(height: Int) {
    rowHeightPx = height.coerceAtLeast(1)
    requestLayout()
  }

  fun setTextSizePx(size: Float) {
    textSizePx = size
    invalidate()
  }

  fun setTypeface(typeface: Typeface) {
    paint.typeface = typeface
    invalidate()
  }

  fun setOnSelectedChanged(listener: (Int) -> Unit) {
    onSelectedChanged = listener
  }

  fun setOnScrollStart(listener: () -> Unit) {
    onScrollStart = listener
  }

  fun setOnScrollEnd(listener: () -> Unit) {
    onScrollEnd = listener
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val centerY = height / 2f + offsetPx
    items.forEachIndexed { index, item ->
      val rowCenter = centerY + (index - selectedIndex) * rowHeightPx
      if (rowCenter < -rowHeightPx || rowCenter > height + rowHeightPx) {
        return@forEachIndexed
      }
      paint.textSize = item.textSizePx ?: textSizePx
      paint.color = if (index == selectedIndex) item.textColor ?: selectedTextColor else unselectedTextColor
      canvas.drawText(item.text, width / 2f, rowCenter - (paint.ascent() + paint.descent()) / 2f, paint)
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downY = event.y
        offsetPx = 0f
      }
      MotionEvent.ACTION_MOVE -> {
        if (!scrolling) {
          scrolling = true
          onScrollStart?.invoke()
        }
        offsetPx = event.y - downY
        invalidate()
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        val moved = (-offsetPx / rowHeightPx).roundToInt()
        val target = (selectedIndex + moved).coerceIn(0, (items.size - 1).coerceAtLeast(0))
        offsetPx = 0f
        if (scrolling) {
          scrolling = false
          onScrollEnd?.invoke()
        }
        if (target != selectedIndex) {
          selectedIndex = target
          onSelectedChanged?.invoke(target)
        }
        invalidate()
      }
    }
    return true
  }
}
