/*
 * The theme library's palette and sizes, read from the theme resources (colors_theme.xml,
 * dimens_theme.xml): B1-B6 are the background levels, M1-M5 the main colours; B1() ... M5() give a
 * level's text and line colours n1 (strong) to n8 (faint). A level without its own _nK colour gets
 * black (on a light level) or white (on a dark one) at that step's alpha. getDimen reads a size
 * token ("P2", "T6.h") in dp.
 */
package com.calverex.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.calverex.smart.api.MicroContext

object ThingTheme {

    /** The text and line colours n1..n8 on one colour level. */
    class ThemeColor(val n1: Int, val n2: Int, val n3: Int, val n4: Int,
                     val n5: Int, val n6: Int, val n7: Int, val n8: Int) {
        /** The text colours n1..n8 on this set's n2 as a background. */
        fun N2(): ThemeColor {
            val base = if (isDarkColor(n2)) Color.WHITE else Color.BLACK
            val n = IntArray(8) { ColorUtils.setAlphaComponent(base, STEP_ALPHA[it]) }
            return ThemeColor(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7])
        }
    }

    private val STEP_ALPHA = intArrayOf(0xE6, 0xB3, 0x80, 0x4D, 0x33, 0x1A, 0x0D, 0x05)

    /** 1 forces dark, 2 forces light, 3 follows the system night mode. */
    var appUiMode: Int = 2

    /** Whether views take their resources from a downloaded theme package. */
    var isDynamicToggleOn: Boolean = false

    val B1: Int get() = level("b1")
    val B2: Int get() = level("b2")
    val B3: Int get() = level("b3")
    val B4: Int get() = level("b4")
    val B5: Int get() = level("b5")
    val B6: Int get() = level("b6")
    val M1: Int get() = level("m1")
    val M2: Int get() = level("m2")
    val M3: Int get() = level("m3")
    val M4: Int get() = level("m4")
    val M5: Int get() = level("m5")

    fun B1() = colorSet("b1")
    fun B2() = colorSet("b2")
    fun B3() = colorSet("b3")
    fun B4() = colorSet("b4")
    fun B5() = colorSet("b5")
    fun B6() = colorSet("b6")
    fun M1() = colorSet("m1")
    fun M2() = colorSet("m2")
    fun M3() = colorSet("m3")
    fun M4() = colorSet("m4")
    fun M5() = colorSet("m5")

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** The colour without its hue: the grey of its lightness, same alpha. */
    fun greyColor(color: Int): Int {
        val grey = (ColorUtils.calculateLuminance(color) * 255).toInt()
        return Color.argb(Color.alpha(color), grey, grey, grey)
    }

    /** The colour a pressed control takes: a tenth darker (lighter on a dark colour). */
    fun pressedColor(color: Int): Int =
        ColorUtils.blendARGB(color, if (isDarkColor(color)) Color.WHITE else Color.BLACK, 0.1f)

    /** A size token such as "P2" or "T6.h" in dp; 0 when the theme has no such size. */
    fun getDimen(name: String): Float {
        val res = MicroContext.getApplication().resources
        val id = res.getIdentifier("thing_theme_dimen_" + name.lowercase().replace('.', '_'), "dimen", MicroContext.getApplication().packageName)
        return if (id == 0) 0f else res.getDimension(id) / res.displayMetrics.density
    }

    private fun color(name: String): Int? {
        val app = MicroContext.getApplication()
        val id = app.resources.getIdentifier("thing_theme_color_$name", "color", app.packageName)
        return if (id == 0) null else ContextCompat.getColor(app, id)
    }

    /** A level without its own colour is the page background (light) or, for M levels, the brand colour. */
    private fun level(name: String): Int =
        color(name) ?: color(if (name.startsWith("m")) "m1" else "b4") ?: Color.WHITE

    private fun colorSet(name: String): ThemeColor {
        val base = if (isDarkColor(level(name))) Color.WHITE else Color.BLACK
        val n = IntArray(8) { color("${name}_n${it + 1}") ?: ColorUtils.setAlphaComponent(base, STEP_ALPHA[it]) }
        return ThemeColor(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7])
    }
}
