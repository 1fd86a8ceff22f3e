package com.zenlafen.xelement.picker

/** Node in a cascading picker tree (`range` with nested `children`). */
data class CascadingRangeNode(
  val label: String,
  val children: List<CascadingRangeNode>,
)
