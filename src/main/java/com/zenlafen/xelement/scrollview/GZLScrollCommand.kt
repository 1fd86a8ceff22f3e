/*
 * Immutable scroll request. Every with-setter returns a copy marked pending, with negative pixel
 * values clamped to 0, and consume returns it unmarked once applied.
 */
package com.zenlafen.xelement.scrollview

internal data class GZLScrollCommand(
    val scrollTopPx: Int = 0,
    val scrollLeftPx: Int = 0,
    val scrollIntoViewId: String? = null,
    val scrollIntoViewOffsetPx: Int = 0,
    val pending: Boolean = false,
) {
    fun withScrollIntoView(value: String?): GZLScrollCommand {
        // Trims the id so surrounding spaces don't block matching; null stays null.
        return copy(scrollIntoViewId = value?.trim(), pending = true)
    }

    fun withScrollIntoViewOffset(value: Int): GZLScrollCommand {
        return copy(scrollIntoViewOffsetPx = value.coerceAtLeast(0), pending = true)
    }

    fun withScrollLeft(value: Int): GZLScrollCommand {
        return copy(scrollLeftPx = value.coerceAtLeast(0), pending = true)
    }

    fun withScrollTop(value: Int): GZLScrollCommand {
        return copy(scrollTopPx = value.coerceAtLeast(0), pending = true)
    }

    /**
     * True only when an id is set but its child position was not found, so the caller can retry
     * later.
     */
    fun shouldRetryForMissingTarget(childStartPx: Int?): Boolean {
        return !scrollIntoViewId.isNullOrBlank() && childStartPx == null
    }

    fun consume(): GZLScrollCommand {
        return copy(pending = false)
    }
}
