/*
 * The text and line colours n1 (strong) to n9 (faint) on one colour: white on a dark colour,
 * black on a light one, at each level's alpha; a theme level may give its own (ThingTheme's
 * B1() ... M5_2()). N2() gives the text colours on this set's n2 as a background.
 */
package com.calverex.smart.theme.core.color

import android.graphics.Color
import androidx.core.graphics.ColorUtils

class ColorTextBlender(
    val n1: Int, val n2: Int, val n3: Int, val n4: Int, val n5: Int,
    val n6: Int, val n7: Int, val n8: Int, val n9: Int
) {
    constructor(levels: IntArray) : this(
        levels[0], levels[1], levels[2], levels[3], levels[4], levels[5], levels[6], levels[7], levels[8]
    )

    /** The text colours on a colour of the caller's (a custom colour of the theme). */
    constructor(color: Int, custom: Boolean) : this(textLevels(color))

    fun N2(): ColorTextBlender = ColorTextBlender(n2, true)

    companion object {
        /** The alpha of each level n1..n9. */
        @JvmField
        val STEP_ALPHA = intArrayOf(0xE6, 0xB3, 0x80, 0x4D, 0x33, 0x1A, 0x0D, 0x05, 0x02)

        @JvmStatic
        fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

        /** The nine text colours on a colour. */
        @JvmStatic
        fun textLevels(color: Int): IntArray {
            val base = if (isDarkColor(color)) Color.WHITE else Color.BLACK
            return IntArray(9) { ColorUtils.setAlphaComponent(base, STEP_ALPHA[it]) }
        }
    }
}
