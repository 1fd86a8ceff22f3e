/*
 * Turns the raw direction, scale, friction and damping values of a movable view into usable ones.
 * Each value falls back to a fixed default when it is out of range. The object also tunes a pinch
 * detector through reflection. Nothing is stored, so the calls can run in any order, and
 * clampedScaleValue reuses both scale normalizers.
 */
package com.zenlafen.xelement.movable

import android.view.ScaleGestureDetector

/** Constants and gesture tuning for [MovableView]. */
object MovableViewProps {
    const val DIRECTION_NONE = "none"
    const val DIRECTION_ALL = "all"
    const val DIRECTION_VERTICAL = "vertical"
    const val DIRECTION_HORIZONTAL = "horizontal"

    const val DEFAULT_SCALE_MIN = 0.5f
    const val DEFAULT_SCALE_MAX = 10f
    const val DEFAULT_SCALE_VALUE = 1f

    /** Friction used when no positive value is given. */
    const val DEFAULT_FRICTION = 2f

    /** Damping used when no positive value is given. */
    const val DEFAULT_DAMPING = 20f

    /**
     * Matching is exact and case-sensitive, so null, "All" or any unknown text gives "none".
     */
    fun normalizedDirection(direction: String?): String {
        return when (direction) {
            DIRECTION_ALL, DIRECTION_VERTICAL, DIRECTION_HORIZONTAL -> direction
            else -> DIRECTION_NONE
        }
    }

    /**
     * Zero, negative, NaN or infinite input gives 0.5; any other value is floored at 0.1, so 0.05
     * becomes 0.1.
     */
    fun normalizedScaleMin(scaleMin: Float): Float =
        if (scaleMin.isInfinite() || scaleMin.isNaN() || scaleMin <= 0f) {
            DEFAULT_SCALE_MIN
        } else {maxOf(0.1f, scaleMin)}

    fun normalizedScaleMax(scaleMax: Float): Float =
        if (scaleMax.isInfinite() || scaleMax.isNaN() || scaleMax <= 0f) {
            DEFAULT_SCALE_MAX
        } else {minOf(DEFAULT_SCALE_MAX, scaleMax)}

    fun clampedScaleValue(scaleValue: Float, scaleMin: Float, scaleMax: Float): Float {
        val min = normalizedScaleMin(scaleMin)
        // Raising max to at least min keeps the range non-empty; with min 5 and max 2, both
        // resolve to 5 and any value returns 5.
        val max = normalizedScaleMax(scaleMax).coerceAtLeast(min)
        val scaled = if (scaleValue.isInfinite() || scaleValue.isNaN()) {
            DEFAULT_SCALE_VALUE
        } else {
            scaleValue
        }
        return minOf(max, maxOf(min, scaled))
    }

    /**
     * NaN also fails the > 0 test, so it falls back to the default just as zero and negatives do.
     */
    fun normalizedFriction(friction: Float): Float =
        if (friction > 0f) friction else DEFAULT_FRICTION

    fun normalizedDamping(damping: Float): Float =
        if (damping > 0f) damping else DEFAULT_DAMPING

    /** Gain applied to pinch scaling. */
    const val PINCH_SCALE_GAIN = 2.5

    fun relaxPinchMinSpan(detector: ScaleGestureDetector) {
        setIntFieldQuietly(detector, "mMinSpan", 0)
        setIntFieldQuietly(detector, "mSpanSlop", 2)
    }

    /**
     * Any failure, including an absent field name, is swallowed, so the detector keeps its stock
     * values.
     */
    private fun setIntFieldQuietly(target: Any, name: String, value: Int) {
        try {
            val field = ScaleGestureDetector::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.setInt(target, value)
        } catch (_: Throwable) {
            // Keep default detector tuning when reflection fails.
        }
    }
}
