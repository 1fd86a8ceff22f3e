/*
 * Resolved thumb: its length and its offset from the track start, in pixels.
 */
package com.zenlafen.xelement.scrollview

internal data class GZLScrollBarThumb(
    val length: Int,
    val offset: Int,
)
