/*
 * Builds the single column of labels a picker shows, from either a string range or an object range
 * plus a key.
 */
package com.zenlafen.xelement.picker

/** Resolves selector columns from `range` / `range-key`. */
object PickerProps {
  fun selectorLabels(
    mode: PickerMode,
    rangeStrings: List<String>,
    rangeObjects: List<Map<String, Any?>>,
    rangeKey: String?,
  ): List<String> {
    if (rangeStrings.isNotEmpty()) {
      return rangeStrings
    }
    if (rangeObjects.isNotEmpty() && !rangeKey.isNullOrEmpty()) {
      // A missing or null value gives an empty label, so there is still one label for each object.
      return rangeObjects.map { item ->
        item[rangeKey]?.toString().orEmpty()
      }
    }
    return emptyList()
  }
}
