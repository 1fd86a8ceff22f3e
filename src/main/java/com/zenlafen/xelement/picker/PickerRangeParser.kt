/*
 * Converts a bridge Dynamic `range` into plain Kotlin lists. It gives flat string or map lists for
 * one selector, per-column lists for multi-column pickers, and a CascadingRangeNode tree when maps
 * nest `children`. Null, non-array or empty input gives an empty list or null. The cascading path
 * builds the tree once; cascadingColumnCount and clampCascadingIndices then walk it to turn a raw
 * selection into a valid index for each column.
 */
package com.zenlafen.xelement.picker

import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType

object PickerRangeParser {

  /** Parses multi-column `range` Dynamic into string arrays (map entry -> ""). */
  fun parseMultiRange(range: Dynamic?): List<List<String>> {
    if (range == null || range.isNull || range.type != ReadableType.Array) {
      return emptyList()
    }
    val outer = range.asArray()
    // Rows that come back null are skipped, so the result can have fewer columns than the outer
    // array.
    return (0 until outer.size()).mapNotNull { i ->
      val row = outer.getArray(i) ?: return@mapNotNull null
      (0 until row.size()).map { j ->
        val dyn = row.getDynamic(j)
        when (dyn.type) {
          ReadableType.Map -> ""
          else -> dyn.asString()
        }
      }
    }
  }

  /** Parses multi-column `range` into row maps. */
  fun parseMultiRangeObjects(range: Dynamic?): List<List<Map<String, Any?>>> {
    if (range == null || range.isNull || range.type != ReadableType.Array) {
      return emptyList()
    }
    val outer = range.asArray()
    return (0 until outer.size()).mapNotNull { i ->
      val row = outer.getArray(i) ?: return@mapNotNull null
      (0 until row.size()).mapNotNull { j ->
        val dyn = row.getDynamic(j)
        if (dyn.type == ReadableType.Map) {
          readableMapToMap(dyn.asMap())
        } else {
          null
        }
      }
    }
  }

  /**
   * @return (stringRange, objectRange) — stringRange when array of strings; objectRange when array of maps.
   */
  fun parseSelectorRange(range: Dynamic?): Pair<List<String>, List<Map<String, Any?>>> {
    if (range == null || range.isNull) {
      return emptyList<String>() to emptyList<Map<String, Any?>>()
    }
    if (range.type == ReadableType.Null) {
      return emptyList<String>() to emptyList<Map<String, Any?>>()
    }
    if (range.type != ReadableType.Array) {
      return emptyList<String>() to emptyList<Map<String, Any?>>()
    }
    val array = range.asArray()
    if (array.size() == 0) {
      return emptyList<String>() to emptyList<Map<String, Any?>>()
    }
    // Only the first element's type picks the branch, and every element is then read as that type;
    // at most one of the two lists is non-empty.
    return when (array.getType(0)) {
      ReadableType.Map -> {
        val list = (0 until array.size()).map { i -> readableMapToMap(array.getMap(i)) }
        emptyList<String>() to list
      }
      ReadableType.String -> (0 until array.size()).map { i -> array.getString(i) } to emptyList()
      else -> emptyList<String>() to emptyList<Map<String, Any?>>()
    }
  }

  /** Cascading object branch: array of maps where some entry has nested `children`. */
  fun tryParseCascadingRange(range: Dynamic?, labelKey: String?): List<CascadingRangeNode>? {
    if (range == null || range.isNull || range.type != ReadableType.Array) {
      return null
    }
    val array = range.asArray()
    if (array.size() == 0 || array.getType(0) != ReadableType.Map) {
      return null
    }
    // Elements are checked in order until one has non-empty children. A non-map before that point
    // rejects the whole range. If no element has nested children, the result is null.
    for (i in 0 until array.size()) {
      if (array.getType(i) != ReadableType.Map) {
        return null
      }
      val children = array.getMap(i).getArray("children")
      if (children != null && children.size() > 0) {
        val key = if (!labelKey.isNullOrEmpty()) labelKey else "name"
        return (0 until array.size()).map { j -> parseCascadingNode(array.getMap(j), key) }
      }
    }
    return null
  }

  /** Pads/clamps [raw] to column count for [roots]. */
  fun clampCascadingIndices(roots: List<CascadingRangeNode>, raw: IntArray): IntArray {
    val columnCount = cascadingColumnCount(roots)
    if (columnCount == 0) {
      return IntArray(0)
    }
    // Missing trailing entries are padded with 0, and extra ones are ignored.
    val next = IntArray(columnCount) { 0 }
    for (i in 0 until minOf(columnCount, raw.size)) {
      next[i] = raw[i]
    }
    var nodes = roots
    // Example: roots A (children a1, a2) and B (a leaf), raw [5, 7]. Column 0 clamps to 1, which
    // is B. B has no children, so column 1 is reset to 0, giving [1, 0]. Negative entries clamp to
    // 0.
    for (column in 0 until columnCount) {
      if (nodes.isEmpty()) {
        for (j in column until columnCount) {
          next[j] = 0
        }
        break
      }
      val idx = next[column].coerceIn(0, nodes.size - 1)
      next[column] = idx
      nodes = nodes[idx].children
    }
    return next
  }

  fun cascadingColumnCount(roots: List<CascadingRangeNode>): Int {
    if (roots.isEmpty()) {
      return 0
    }
    return roots.maxOfOrNull { nodeDepth(it) } ?: 0
  }

  /**
   * A leaf counts as one column, so a root with one child gives depth 2.
   */
  private fun nodeDepth(n: CascadingRangeNode): Int =
    if (n.children.isEmpty()) 1 else 1 + (n.children.maxOf { nodeDepth(it) })

  private fun parseCascadingNode(map: ReadableMap, labelKey: String): CascadingRangeNode {
    // Only string values count. The given key wins, then "name", then "label", and a node with
    // none of these gets an empty label.
    val label = when {
      mapHasString(map, labelKey) -> map.getString(labelKey)
      mapHasString(map, "name") -> map.getString("name")
      mapHasString(map, "label") -> map.getString("label")
      else -> ""
    }
    val childrenArr = map.getArray("children")
    val children = ArrayList<CascadingRangeNode>()
    if (childrenArr != null) {
      for (i in 0 until childrenArr.size()) {
        if (childrenArr.getType(i) == ReadableType.Map) {
          children.add(parseCascadingNode(childrenArr.getMap(i), labelKey))
        }
      }
    }
    return CascadingRangeNode(label, children)
  }

  private fun mapHasString(map: ReadableMap, key: String): Boolean {
    // Walks the keys to make sure the key exists before asking for its type.
    val it = map.keySetIterator()
    while (it.hasNextKey()) {
      val k = it.nextKey()
      if (k == key && map.getType(key) == ReadableType.String) return true
    }
    return false
  }

  private fun readableMapToMap(map: ReadableMap): Map<String, Any?> {
    val out = HashMap<String, Any?>()
    val it = map.keySetIterator()
    while (it.hasNextKey()) {
      val key = it.nextKey()
      when (map.getType(key)) {
        ReadableType.String -> out[key] = map.getString(key)
        // Every number becomes a Double, so an integer 3 later prints as "3.0" through toString.
        ReadableType.Number -> out[key] = map.getDouble(key)
        ReadableType.Boolean -> out[key] = map.getBoolean(key)
        ReadableType.Null -> out[key] = null
        else -> out[key] = map.getString(key)
      }
    }
    return out
  }
}
