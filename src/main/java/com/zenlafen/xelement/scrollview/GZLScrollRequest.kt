/*
 * Carries one scroll command: axis, pixel offsets and optional into-view target.
 */
package com.zenlafen.xelement.scrollview

data class GZLScrollRequest(
  val axis: GZLScrollAxis,
  val scrollTopPx: Int,
  val scrollLeftPx: Int,
  val scrollIntoViewId: String?,
  val scrollIntoViewOffsetPx: Int,
)
