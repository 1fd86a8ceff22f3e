/*
 * Helpers that normalize swiper prop values.
 */
package com.zenlafen.xelement.swiper

import kotlin.ranges.coerceIn

object SwiperProps {
  private const val DEFAULT_INTERVAL_MS = 5000
  private const val DEFAULT_DURATION_MS = 500

  /**
   * For example, (-1, 3) gives 0, (5, 3) gives 2, and any value with 0 children gives 0.
   */
  fun clampCurrent(value: Int, childCount: Int): Int {
    if (childCount <= 0) return 0
    return value.coerceIn(0, childCount - 1)
  }

  fun resolveVertical(vertical: Boolean, orientation: String?): Boolean {
    return vertical || (orientation != null && orientation.contains("vertical"))
  }

  /**
   * Non-positive values fall back to the default.
   */
  fun normalizeDuration(value: Int): Int = if (value > 0) value else DEFAULT_DURATION_MS

  fun normalizeInterval(value: Int): Int = if (value > 0) value else DEFAULT_INTERVAL_MS

  fun shouldDeferCurrentUntilLayout(childCount: Int): Boolean = childCount <= 0
}
