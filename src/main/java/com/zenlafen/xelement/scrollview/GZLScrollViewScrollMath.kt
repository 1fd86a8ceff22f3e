/*
 * Gives boundary checks and target-offset math for scrolling, all in pixels, with target offsets
 * clamped at zero.
 */
package com.zenlafen.xelement.scrollview

object GZLScrollViewScrollMath {
  fun isAtUpper(offsetPx: Int, thresholdPx: Int): Boolean {
    return offsetPx <= thresholdPx
  }

  fun isAtLower(offsetPx: Int, maxOffsetPx: Int, thresholdPx: Int): Boolean {
    return offsetPx >= (maxOffsetPx - thresholdPx).coerceAtLeast(0)
  }

  fun resolveAbsoluteOffset(
    request: GZLScrollRequest,
    childStartPx: Int?,
  ): Int {
    val fallback = when (request.axis) {
      GZLScrollAxis.HORIZONTAL -> request.scrollLeftPx
      else -> request.scrollTopPx
    }
    // A non-blank into-view id with a known child start wins, so a child at 400 with offset 50
    // gives 350. Otherwise the offset for the axis is used.
    if (!request.scrollIntoViewId.isNullOrBlank() && childStartPx != null) {
      return (childStartPx - request.scrollIntoViewOffsetPx).coerceAtLeast(0)
    }
    return fallback.coerceAtLeast(0)
  }
}
