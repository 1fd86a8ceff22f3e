/*
 * Computes switch and checkbox geometry in pixels by scaling fixed reference proportions to the
 * measured size. A switch scales inset and thumb from its height and then clamps them to fit its
 * width. A checkbox scales radius, border and checkmark from its shorter side. An unmeasured size
 * falls back to the constants as they stand.
 */
package com.zenlafen.xelement.xswitch

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object SwitchLayoutMetrics {
    private const val DEFAULT_SWITCH_THUMB_DP = 27f
    private const val DEFAULT_SWITCH_HEIGHT_DP = 31f
    private const val DEFAULT_CHECKBOX_SIZE_DP = 24f
    private const val DEFAULT_CHECKBOX_RADIUS_DP = 6f
    private const val DEFAULT_CHECKBOX_BORDER_DP = 1f
    private const val DEFAULT_CHECKMARK_SIZE_DP = 14f
    private const val DEFAULT_SWITCH_INSET_DP = 2f
    private const val DEFAULT_CHECKMARK_STROKE_DP = 2f

    fun resolveSwitch(width: Int, height: Int): ResolvedSwitchLayoutMetrics {
        if (width <= 0 || height <= 0) {
            return ResolvedSwitchLayoutMetrics(
                    cornerRadius = DEFAULT_SWITCH_HEIGHT_DP / 2f,
                    paddingStart = DEFAULT_SWITCH_INSET_DP.roundToInt(),
                    thumbSize = DEFAULT_SWITCH_THUMB_DP.roundToInt()
            )
        }

        // The inset never drops below 1 px. For a 51x31 view it is round(31 * 2/31) = 2 and the
        // thumb is min(27, 51 - 4) = 27.
        val insetPx = max((height * (DEFAULT_SWITCH_INSET_DP / DEFAULT_SWITCH_HEIGHT_DP)).roundToInt(), 1)
        val thumbSize = min(
                max((height * (DEFAULT_SWITCH_THUMB_DP / DEFAULT_SWITCH_HEIGHT_DP)).roundToInt(), 0),
                max(width - (insetPx * 2), 0)
        )
        // This centers the thumb when the track is too narrow to hold the full inset. For 20x31,
        // the thumb is min(27, 16) = 16 and paddingStart is min(2, 2) = 2.
        val paddingStart = min(insetPx, max((width - thumbSize) / 2, 0))

        return ResolvedSwitchLayoutMetrics(
                cornerRadius = height / 2f,
                paddingStart = paddingStart,
                thumbSize = thumbSize
        )
    }

    fun resolveCheckbox(width: Int, height: Int): ResolvedSwitchLayoutMetrics {
        if (width <= 0 || height <= 0) {
            return ResolvedSwitchLayoutMetrics(
                    cornerRadius = DEFAULT_CHECKBOX_RADIUS_DP,
                    borderWidth = DEFAULT_CHECKBOX_BORDER_DP.roundToInt(),
                    checkmarkSize = DEFAULT_CHECKMARK_SIZE_DP.roundToInt(),
                    checkmarkStrokeWidth = DEFAULT_CHECKMARK_STROKE_DP
            )
        }

        // The shorter side drives every value, so a 30x20 box gives radius 5, border 1, checkmark
        // 12 and stroke about 1.67. At 48x48 every value is double the reference, giving 12, 2, 28
        // and 4.
        val size = min(width, height)
        return ResolvedSwitchLayoutMetrics(
                cornerRadius = size * (DEFAULT_CHECKBOX_RADIUS_DP / DEFAULT_CHECKBOX_SIZE_DP),
                borderWidth = max((size * (DEFAULT_CHECKBOX_BORDER_DP / DEFAULT_CHECKBOX_SIZE_DP)).roundToInt(), 1),
                checkmarkSize = max((size * (DEFAULT_CHECKMARK_SIZE_DP / DEFAULT_CHECKBOX_SIZE_DP)).roundToInt(), 1),
                checkmarkStrokeWidth = max(size * (DEFAULT_CHECKMARK_STROKE_DP / DEFAULT_CHECKBOX_SIZE_DP), 1f)
        )
    }
}
