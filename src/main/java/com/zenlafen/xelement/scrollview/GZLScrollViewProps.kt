/*
 * Turns raw scroll-view attributes into resolved settings: the axis, a threshold fallback,
 * scrollbar visibility and refresher style. Each function stands alone and keeps no state.
 */
package com.zenlafen.xelement.scrollview

object GZLScrollViewProps {
  fun defaults(): GZLScrollDefaults =
    GZLScrollDefaults()

  fun normalizeThreshold(raw: Int, fallback: Int): Int {
    return if (raw < 0) fallback else raw
  }

  fun resolveAxis(scrollX: Boolean, scrollY: Boolean): GZLScrollAxis {
    return when {
      // When both flags are true, vertical wins, and with neither flag the axis is NONE.
      scrollY -> GZLScrollAxis.VERTICAL
      scrollX -> GZLScrollAxis.HORIZONTAL
      else -> GZLScrollAxis.NONE
    }
  }

  fun resolveScrollbarPresentation(
    axis: GZLScrollAxis,
    hideScrollbar: Boolean,
  ): GZLScrollbarPresentation {
    val showVertical = axis == GZLScrollAxis.VERTICAL && !hideScrollbar
    val showHorizontal = axis == GZLScrollAxis.HORIZONTAL && !hideScrollbar
    return GZLScrollbarPresentation(
      showVerticalScrollbar = showVertical,
      showHorizontalScrollbar = showHorizontal,
      useCustomHorizontalIndicator = showHorizontal,
      horizontalScrollViewWillNotDraw = when (axis) {
        // This is non-null only for the horizontal axis, where it is true exactly when the
        // horizontal bar is hidden.
        GZLScrollAxis.HORIZONTAL -> !showHorizontal
        else -> null
      },
    )
  }

  fun normalizeRefresherStyle(raw: String?): GZLRefresherStyle {
    // Case and surrounding spaces are ignored, and null or any unlisted value, "black" included,
    // falls to BLACK.
    return when (raw?.trim()?.lowercase()) {
      "none" -> GZLRefresherStyle.NONE
      "white" -> GZLRefresherStyle.WHITE
      "auto" -> GZLRefresherStyle.AUTO
      else -> GZLRefresherStyle.BLACK
    }
  }
}
