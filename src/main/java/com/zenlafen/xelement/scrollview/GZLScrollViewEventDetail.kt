/*
 * Maps an axis and the boundary reached to a direction word, and the NONE axis reports like
 * vertical.
 */
package com.zenlafen.xelement.scrollview

object GZLScrollViewEventDetail {
  fun resolveBoundaryDirection(axis: GZLScrollAxis, toUpper: Boolean): String {
    return when (axis) {
      GZLScrollAxis.VERTICAL -> if (toUpper) "top" else "bottom"
      GZLScrollAxis.HORIZONTAL -> if (toUpper) "left" else "right"
      GZLScrollAxis.NONE -> if (toUpper) "top" else "bottom"
    }
  }
}
