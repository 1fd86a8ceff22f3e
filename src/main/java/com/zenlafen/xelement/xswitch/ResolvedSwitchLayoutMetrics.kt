/*
 * Holds the pixel sizes resolved for one switch layout, which GZLSwitchView reads when laying out
 * and painting.
 */
package com.zenlafen.xelement.xswitch

data class ResolvedSwitchLayoutMetrics(
    val cornerRadius: Float,
    /** The thumb's inset from the track's start edge (its padding start). */
    val paddingStart: Int = 0,
    val thumbSize: Int = 0,
    val borderWidth: Int = 0,
    val checkmarkSize: Int = 0,
    val checkmarkStrokeWidth: Float = 0f,
) {
    val inset: Int
        get() = paddingStart
}
