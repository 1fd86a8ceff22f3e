/*
 * Holds the resolved scrollbar flags, and the last one is null off the horizontal axis.
 */
package com.zenlafen.xelement.scrollview

data class GZLScrollbarPresentation(
  val showVerticalScrollbar: Boolean,
  val showHorizontalScrollbar: Boolean,
  val useCustomHorizontalIndicator: Boolean,
  val horizontalScrollViewWillNotDraw: Boolean?,
)
