/*
 * Converts raw Lynx prop values into normalized video settings: clamped numbers, an object-fit
 * enum that defaults to CONTAIN, colors with a fallback, and a danmu list. parseDanmuList walks a
 * dynamic array and keeps only map entries with non-blank text. It returns those entries sorted by
 * their time in milliseconds.
 */
package com.zenlafen.xelement.video

import android.graphics.Color
import com.zenlafen.react.bridge.Dynamic
import com.zenlafen.react.bridge.ReadableArray
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.react.bridge.ReadableType
import java.util.Locale

object VideoProps {
  const val DEFAULT_DURATION_SECONDS: Double = 0.0

  fun normalizeBorderRadius(raw: Double): Double {
    return raw.coerceAtLeast(0.0)
  }

  fun normalizeDurationSeconds(raw: Double): Double {
    return raw.coerceAtLeast(0.0)
  }

  fun normalizeObjectFit(raw: String?): VideoObjectFit {
    // Matching ignores surrounding whitespace and case, so " Cover " maps to COVER; null and
    // unknown values fall back to CONTAIN.
    return when (raw?.trim()?.lowercase(Locale.ROOT)) {
      "fill" -> VideoObjectFit.FILL
      "cover" -> VideoObjectFit.COVER
      else -> VideoObjectFit.CONTAIN
    }
  }

  fun parseColor(raw: String?, fallback: Int = Color.WHITE): Int {
    if (raw.isNullOrBlank()) {
      return fallback
    }
    return try {
      Color.parseColor(raw.trim())
    } catch (e: IllegalArgumentException) {
      fallback
    }
  }

  fun parseDanmuList(raw: Dynamic?): List<VideoDanmuItem> {
    if (raw == null || raw.isNull || raw.type != ReadableType.Array) {
      return emptyList()
    }
    return parseDanmuList(raw.asArray())
  }

  private fun parseDanmuList(array: ReadableArray): List<VideoDanmuItem> {
    val items = ArrayList<VideoDanmuItem>(array.size())
    for (index in 0 until array.size()) {
      if (array.getType(index) != ReadableType.Map) {
        continue
      }
      parseDanmuItem(array.getMap(index))?.let(items::add)
    }
    // sortedBy is stable, so items with equal times keep their array order.
    return items.sortedBy { it.timeMs }
  }

  private fun parseDanmuItem(map: ReadableMap?): VideoDanmuItem? {
    if (map == null) {
      return null
    }
    val text = map.getString("text", "").trim()
    if (text.isEmpty()) {
      return null
    }
    val color = parseColor(map.getString("color", "#FFFFFF"), Color.WHITE)
    val time = readTimeMs(map)
    return VideoDanmuItem(text = text, color = color, timeMs = time)
  }

  private fun readTimeMs(map: ReadableMap): Long {
    if (!map.hasKey("time") || map.isNull("time")) {
      return 0L
    }
    val value = when (map.getType("time")) {
      ReadableType.Int -> map.getInt("time").toDouble()
      ReadableType.Long -> map.getLong("time").toDouble()
      ReadableType.Number -> map.getDouble("time")
      else -> 0.0
    }
    // Seconds become milliseconds and are truncated, so 1.2345 gives 1234. Negative times clamp to
    // 0, and non-numeric types read as 0.
    return (value * 1000).toLong().coerceAtLeast(0L)
  }
}
