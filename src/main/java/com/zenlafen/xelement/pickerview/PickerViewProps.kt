/*
 * Turns picker-view style strings and selection values into the numbers the wheel uses. Style
 * strings are scanned as property/value declarations for a background color and a height,
 * selections are clamped per column, and a visible row count is derived from the view and
 * indicator heights. parseOverlayStyle bundles the results of the height and color parsers into
 * one OverlayStyle. The object holds no state, so its functions can be called in any order.
 */
package com.zenlafen.xelement.pickerview

import android.graphics.Color
import kotlin.math.floor

/**
 * Pure logic for picker-view props.
 */
internal object PickerViewProps {

  /**
   * maskIsSolid is true only when the mask style supplied a parseable color of its own; when it is
   * false, maskColor is the fallback value.
   */
  data class OverlayStyle(
    val indicatorHeightPx: Int,
    val indicatorColor: Int,
    val maskColor: Int,
    val maskIsSolid: Boolean,
  )

  /** Default wheel row count. */
  private const val DEFAULT_SELECTOR_WHEEL_ITEM_COUNT = 3

  /**
   * Tries the style's background declarations first, then the fallback string, then transparent,
   * so it always yields a color.
   */
  private fun parseBackgroundColor(style: String?, fallbackColor: String): Int {
    return parseBackgroundColorOrNull(style) ?: parseColorValue(fallbackColor) ?: Color.TRANSPARENT
  }

  /**
   * Returns the first background property whose value parses; a declaration whose color fails to
   * parse is skipped rather than ending the scan.
   */
  private fun parseBackgroundColorOrNull(style: String?): Int? {
    if (style.isNullOrBlank()) return null
    val declarations = style.split(*charArrayOf())
    for (declaration in declarations) {
      val parts = declaration.split(*charArrayOf(), limit = 2)
      if (parts.size != 2) continue
      val property = parts[0].trim()
      val value = parts[1].trim()
      if (property.startsWith("background-color") || property.startsWith("background")) {
        val parsed = parseColorValue(value) ?: continue
        return parsed
      }
    }
    return null
  }

  /**
   * Color.parseColor throws IllegalArgumentException for text it cannot read, so such values fall
   * through to the rgba parser, which returns null for anything else.
   */
  private fun parseColorValue(value: String): Int? {
    return try {
      Color.parseColor(value)
    } catch (e: RuntimeException) {
      parseRgbaColor(value)
    }
  }

  /**
   * Packs the channels as ARGB. For example, "rgba(255, 0, 0, 0.5)" has alpha 0.5 * 255 = 127.5,
   * which truncates to 127, giving 0x7FFF0000; a channel of 300 is clamped to 255.
   */
  private fun parseRgbaColor(value: String): Int? {
    val trimmed = value.trim()
    if (!trimmed.startsWith("rgba(") || !trimmed.endsWith(")")) return null
    val parts = trimmed.substring(5, trimmed.length - 1).split(',')
    // Any part count other than four, or a non-numeric part caught below, yields null.
    if (parts.size != 4) return null
    return try {
      val r = parts[0].trim().toInt().coerceIn(0, 255)
      val g = parts[1].trim().toInt().coerceIn(0, 255)
      val b = parts[2].trim().toInt().coerceIn(0, 255)
      val a = (parts[3].trim().toFloat().coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
      (a shl 24) or (r shl 16) or (g shl 8) or b
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Aligns [raw] to the columns in [itemCounts]; missing entries fall back to 0,
   * then each value is clamped to its column's item count.
   */
  fun normalizeValue(raw: List<Int>, itemCounts: List<Int>): List<Int> {
    // The output always has one entry per column. For example, raw [5, 2] with counts [3, 4, 2]
    // gives [2, 2, 0]. A column with count 0 gets 0, because its upper bound is maxOf(0, -1) = 0.
    return itemCounts.mapIndexed { index, itemCount ->
      val value = raw.getOrNull(index) ?: 0
      value.coerceIn(0, maxOf(0, itemCount - 1))
    }
  }

  /** Explicit height in style, else default. */
  fun parseIndicatorHeightPx(style: String?, defaultPx: Int): Int {
    if (style.isNullOrBlank()) return defaultPx
    // The loop keeps the last valid height, so a later height declaration overrides an earlier
    // one.
    var parsedHeight: Int? = null
    val declarations = style.split(*charArrayOf())
    for (declaration in declarations) {
      val parts = declaration.split(*charArrayOf(), limit = 2)
      if (parts.size != 2) continue
      val property = parts[0].trim()
      val value = parts[1].trim()
      if (property.startsWith("height") && value.endsWith("")) {
        // dropLast(2) strips a two-character unit, so "40px" parses as 40; non-integer or
        // non-positive results are ignored.
        val numericValue = value.dropLast(2).trim().toIntOrNull()
        if (numericValue != null && numericValue > 0) {
          parsedHeight = numericValue
        }
      }
    }
    return parsedHeight ?: defaultPx
  }

  fun parseOverlayStyle(indicatorStyle: String?, maskStyle: String?, defaultHeightPx: Int): OverlayStyle {
    // Parsed once so that the same result sets both the mask color and the solid flag.
    val maskColor = parseBackgroundColorOrNull(maskStyle)
    return OverlayStyle(
      parseIndicatorHeightPx(indicatorStyle, defaultHeightPx),
      parseBackgroundColor(indicatorStyle, ""),
      maskColor ?: parseBackgroundColor(null, ""),
      maskColor != null,
    )
  }

  /**
   * Row count from measured view and indicator heights:
   * `floor(viewHeight / rowHeight)`, forced to an odd count of at least 3.
   */
  fun resolveSelectorWheelItemCount(viewHeightPx: Int, indicatorHeightPx: Int): Int {
    // Before measuring, the heights are zero, so the default of 3 rows is used.
    if (viewHeightPx <= 0 || indicatorHeightPx <= 0) {
      return DEFAULT_SELECTOR_WHEEL_ITEM_COUNT
    }
    val raw = floor(viewHeightPx / indicatorHeightPx.toFloat()).toInt()
    // Even counts drop by one. For example, 200 / 40 = 5 stays 5, 160 / 40 = 4 becomes 3, and 0
    // becomes -1, which is then lifted to 3.
    val odd = if (raw % 2 == 0) raw - 1 else raw
    return maxOf(3, odd)
  }
}
