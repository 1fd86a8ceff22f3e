/*
 * Pure helpers behind the slider: clamping of incoming props, color parsing, and the two-way
 * mapping between a double in [min, max] and an integer SeekBar progress. toProgressMapping snaps
 * a value to the nearest step and yields the SeekBar max. fromProgress reverses that, so it must
 * be given the same min, max and step together with that max. Nothing here holds state, and the
 * COLOR_* getters parse their strings again on every read.
 */
package com.zenlafen.xelement.slider

import android.graphics.Color
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Slider 属性归一化、颜色解析与拇指尺寸计算的工具集合。
 */
object SliderProps {
  /** 拇指阴影 y 偏移（dp）。 */
  const val THUMB_SHADOW_DY_DP: Float = 2f
  /** 拇指阴影模糊半径（dp）。 */
  const val THUMB_SHADOW_BLUR_DP: Float = 4f
  /** 拇指四周为阴影预留的内边距（dp）。 */
  const val THUMB_SHADOW_PAD_DP: Float = 6f
  /** 拇指阴影色 0x4D000000（约 30% 黑）。 */
  const val THUMB_SHADOW_COLOR: Int = 0x4D000000
  /** 拇指描边色 0x14000000（约 8% 黑）。 */
  const val THUMB_STROKE_COLOR: Int = 0x14000000

  const val DEFAULT_MIN: Double = 0.0
  const val DEFAULT_MAX: Double = 100.0
  const val DEFAULT_STEP: Double = 1.0
  /** 步距分割线数量上限。 */
  const val MAX_SPLIT_VALUES: Int = 32

  // 默认颜色常量。
  const val DEFAULT_ACTIVE: String = "#2B99FF"
  const val DEFAULT_BACKGROUND: String = "#D9D9D9"
  const val DEFAULT_BLOCK: String = "#FFFFFF"
  const val DEFAULT_VALUE_TEXT: String = "#888888"
  const val DEFAULT_STEP_LINE: String = "#999999"
  /** 拇指尺寸默认值（dp）。 */
  const val DEFAULT_BLOCK_SIZE_DP: Int = 20

  /**
   * Each read parses the string again; the !! relies on the DEFAULT_* strings always parsing.
   */
  val COLOR_ACTIVE: Int get() = parseColorOrNull(DEFAULT_ACTIVE)!!
  val COLOR_BLOCK: Int get() = parseColorOrNull(DEFAULT_BLOCK)!!
  val COLOR_STEP: Int get() = parseColorOrNull(DEFAULT_STEP_LINE)!!
  val COLOR_TRACK: Int get() = parseColorOrNull(DEFAULT_BACKGROUND)!!
  val COLOR_VALUE: Int get() = parseColorOrNull(DEFAULT_VALUE_TEXT)!!

  /**
   * maxProgress 0 means the slider has a single position at the low bound.
   */
  data class ProgressMapping(
    val maxProgress: Int,
    val progress: Int,
    /** 与 [progress] 对应的业务值（已做 [coerceIn] 与步进对齐）。 */
    val value: Double
  )

  /**
   * 将配置的 `[min, max]` 收敛为 `[低, 高]`；若 `min > max` 则交换。
   * `step` 不在此函数内改动。
   */
  fun ensureRange(min: Double, max: Double, step: Double): Triple<Double, Double, Double> {
    /**
     * Example: (10, 0, 2) becomes (0, 10, 2).
     */
    return if (min <= max) Triple(min, max, step) else Triple(max, min, step)
  }

  /**
   * 由 [ProgressMapping] 或 [toProgressIndex] 选中的 [progress] 与外层 [maxProgress] 还原业务值。
   */
  fun fromProgress(min: Double, max: Double, step: Double, progress: Int, maxProgress: Int): Double {
    // A negative maxProgress returns min as given, before any swap of bounds.
    if (maxProgress < 0) return min
    val lo = minOf(min, max)
    val hi = maxOf(min, max)
    // A range narrower than 1e-9 collapses to its low end.
    if (hi < lo + 1e-9) return lo
    val st = if (step <= 0) DEFAULT_STEP else step
    val p = progress.coerceIn(0, maxProgress)
    val x = lo + p.toDouble() * st
    // The clamp covers steps that overshoot: lo 0, hi 10, step 3.5 give maxProgress round(2.86) =
    // 3, and progress 3 gives 10.5, clamped to 10.
    return x.coerceIn(lo, hi)
  }

  /**
   * `<slider>` showValue 的文案：接近整数时输出整数，否则保留 2 位小数。
   */
  fun formatValue(value: Double): String {
    val asLong = value.roundToInt()
    // Example: 3.0000004 prints "3" and 2.5 prints "2.50"; the decimal separator follows the
    // default locale.
    return if (abs(value - asLong) < 1e-6) asLong.toString() else "%.2f".format(value)
  }

  fun normalizeBlockSizeDp(dp: Int): Int = dp.coerceIn(12, 28)

  fun normalizeMin(value: Double?): Double = value?.takeIf { it.isFinite() } ?: DEFAULT_MIN

  fun normalizeMax(value: Double?): Double = value?.takeIf { it.isFinite() } ?: DEFAULT_MAX

  /**
   * A null, NaN, infinite, zero or negative step all become 1.0.
   */
  fun normalizeStep(value: Double?): Double =
    value?.takeIf { it.isFinite() && it > 0.0 } ?: DEFAULT_STEP

  /** 解析颜色；空/非法格式回退到指定默认色值。 */
  fun parseColor(raw: String?, fallback: String): Int =
    parseColorOrNull(raw) ?: parseColorOrNull(fallback)!!

  /**
   * Returns null instead of throwing; strings without '#' go straight to Color.parseColor, which
   * also accepts its named colors.
   */
  fun parseColorOrNull(raw: String?): Int? {
    val trimmed = raw?.trim() ?: return null
    if (trimmed.isEmpty()) return null
    if (!trimmed.startsWith("#")) {
      return try { Color.parseColor(trimmed) } catch (e: IllegalArgumentException) { null }
    }
    return try {
      when (trimmed.length) {
        4 -> {
          val (a, b, c) = Triple(trimmed[1], trimmed[2], trimmed[3])
          // Short #RGB form: each digit is doubled, so "#f0a" becomes "#ff00aa".
          Color.parseColor(String.format("#%c%c%c%c%c%c", a, a, b, b, c, c))
        }
        5 -> {
          val (a, b, c, d) = arrayOf(trimmed[1], trimmed[2], trimmed[3], trimmed[4])
          // The four-digit form is doubled the same way into eight digits, which Color.parseColor
          // reads as AARRGGBB.
          Color.parseColor(String.format("#%c%c%c%c%c%c%c%c", a, a, b, b, c, c, d, d))
        }
        // Any other length starting with '#' yields null.
        7, 9 -> Color.parseColor(trimmed)
        else -> null
      }
    } catch (e: IllegalArgumentException) {
      null
    }
  }

  /**
   * 连续值 `[min, max]` 与离散刻度 `0..maxProgress` 的对应关系；[fromProgress] 按同一套刻度反算业务值。
   *
   * [ProgressMapping.maxProgress] 即 SeekBar 的 `max`；离散刻度个数 = maxProgress + 1。
   */
  fun toProgressMapping(min: Double, max: Double, step: Double, rawValue: Double): ProgressMapping {
    val lo = minOf(min, max)
    val hi = maxOf(min, max)
    if (hi < lo + 1e-9) {
      val v = lo
      return ProgressMapping(0, 0, v)
    }
    val st = if (step <= 0) DEFAULT_STEP else step
    // Number of whole steps across the range, rounded; kotlin.math.round sends ties to the even
    // integer.
    val maxP = round((hi - lo) / st).toInt().coerceAtLeast(0)
    // A step more than twice the range rounds to 0 steps, so range 0..1 with step 5 leaves one
    // position at lo.
    if (maxP <= 0) {
      val v = lo.coerceIn(lo, hi)
      return ProgressMapping(0, 0, v)
    }
    // A NaN or infinite input snaps to lo.
    val value = (if (rawValue.isNaN() || rawValue.isInfinite()) lo else rawValue).coerceIn(lo, hi)
    val p = round((value - lo) / st).toInt().coerceIn(0, maxP)
    // Clamped because p * st can pass hi when the step does not divide the range evenly.
    val outV = (lo + p.toDouble() * st).coerceIn(lo, hi)
    return ProgressMapping(maxP, p, outV)
  }

  /**
   * 根据业务 [value] 计算 SeekBar 的 progress，与 [toProgressMapping] 的 `progress` 字段等价。
   */
  fun toProgressIndex(min: Double, max: Double, step: Double, value: Double): Int {
    // Builds the full mapping and keeps only its progress.
    return toProgressMapping(min, max, step, value).progress
  }

  /** 拇指占位尺寸：视觉直径加两侧各 [padPx] 的阴影留白。 */
  fun thumbFootprintPx(visualPx: Int, padPx: Int): Int = visualPx + 2 * padPx

}
