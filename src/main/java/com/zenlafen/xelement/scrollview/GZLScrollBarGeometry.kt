/*
 * Turns scroll state into a scrollbar thumb. The length follows the visible share of content, and
 * the offset follows scroll progress over the free track. It returns null when the content fits
 * the viewport or the sizes are non-positive.
 */
package com.zenlafen.xelement.scrollview

internal object GZLScrollBarGeometry {

    fun resolveThumb(
        contentSize: Int,
        viewportSize: Int,
        scrollOffset: Int,
        trackLength: Int,
        minThumbLength: Int,
    ): GZLScrollBarThumb? {
        if (contentSize <= viewportSize || viewportSize <= 0 || trackLength <= 0) return null

        // Long math avoids overflow: track 100, viewport 200 and content 800 give 25, which is
        // then kept between the track-capped minimum and the full track.
        val thumbLength = (trackLength.toLong() * viewportSize / contentSize.toLong())
            .toInt()
            .coerceAtLeast(1)
            .coerceIn(minThumbLength.coerceAtLeast(1).coerceAtMost(trackLength), trackLength)
        val maxScroll = contentSize - viewportSize
        val maxOffset = (trackLength - thumbLength).coerceAtLeast(0)
        val offset = if (maxScroll <= 0 || maxOffset == 0) {
            0
        } else {
            (scrollOffset.toLong() * maxOffset / maxScroll.toLong())
                .toInt()
                .coerceIn(0, maxOffset)
        }
        return GZLScrollBarThumb(length = thumbLength, offset = offset)
    }
}
