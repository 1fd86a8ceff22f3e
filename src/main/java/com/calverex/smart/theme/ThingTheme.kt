/*
 * The theme library's palette and sizes, read from the theme resources (colors_theme.xml,
 * dimens_theme.xml): B1-B6 (and their _2 forms) are the background levels, M1-M5 (and their _1,
 * _2 forms) the main colours; B1() ... M5_2() give a level's text and line colours n1 (strong) to
 * n9 (faint) (ColorTextBlender). A level without its own _nK colour gets black (on a light level)
 * or white (on a dark one) at that step's alpha. getDimen reads a size token ("P2", "T6.h") in dp.
 * The custom colours are the loaded theme configuration's (ThemeConfigBeanHolder).
 */
package com.calverex.smart.theme

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.util.SPManager

object ThingTheme {

    /**
     * The app's UI mode: 1 forces dark, 2 forces light, 3 follows the system night mode. It is the
     * app's kept dark-mode setting in the theme library's store (SPManager, under its night-mode
     * name), light until one is kept.
     */
    var appUiMode: Int
        get() = SPManager.getInt(MicroContext.getApplication(), KEY_APP_UI_MODE, 2)
        set(value) = SPManager.putInt(MicroContext.getApplication(), KEY_APP_UI_MODE, value)

    private const val KEY_APP_UI_MODE = "thing_theme_night_mode"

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
    val B1_2: Int get() = level("b1_2")
    val B2_2: Int get() = level("b2_2")
    val B3_2: Int get() = level("b3_2")
    val B4_2: Int get() = level("b4_2")
    val B5_2: Int get() = level("b5_2")
    val B6_2: Int get() = level("b6_2")
    val M1_1: Int get() = level("m1_1")
    val M1_2: Int get() = level("m1_2")
    val M2_1: Int get() = level("m2_1")
    val M2_2: Int get() = level("m2_2")
    val M3_1: Int get() = level("m3_1")
    val M3_2: Int get() = level("m3_2")
    val M4_1: Int get() = level("m4_1")
    val M4_2: Int get() = level("m4_2")
    val M5_1: Int get() = level("m5_1")
    val M5_2: Int get() = level("m5_2")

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
    fun B1_2() = colorSet("b1_2")
    fun B2_2() = colorSet("b2_2")
    fun B3_2() = colorSet("b3_2")
    fun B4_2() = colorSet("b4_2")
    fun B5_2() = colorSet("b5_2")
    fun B6_2() = colorSet("b6_2")
    fun M1_1() = colorSet("m1_1")
    fun M1_2() = colorSet("m1_2")
    fun M2_1() = colorSet("m2_1")
    fun M2_2() = colorSet("m2_2")
    fun M3_1() = colorSet("m3_1")
    fun M3_2() = colorSet("m3_2")
    fun M4_1() = colorSet("m4_1")
    fun M4_2() = colorSet("m4_2")
    fun M5_1() = colorSet("m5_1")
    fun M5_2() = colorSet("m5_2")

    /** The loaded theme configuration's custom colours by name, each with its text colours. */
    fun AllCustomColorUseColorTextBlender(): Map<String, ColorTextBlender> =
        ThemeConfigBeanHolder.getCustomColors().mapValues { ColorTextBlender(Color.parseColor(it.value), true) }

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** The colour without its hue: the grey of its lightness, same alpha. */
    fun greyColor(color: Int): Int {
        val lab = DoubleArray(3)
        ColorUtils.colorToLAB(color, lab)
        return ColorUtils.setAlphaComponent(ColorUtils.LABToColor(lab[0], 0.0, 0.0), Color.alpha(color))
    }

    /** The colour a pressed control takes: a tenth darker (lighter on a dark colour). */
    fun pressedColor(color: Int): Int =
        ColorUtils.blendARGB(color, if (isDarkColor(color)) Color.WHITE else Color.BLACK, 0.1f)

    fun getDimen(type: DimenType): Float = getDimen(type.name)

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
        color(name) ?: color(name.substringBefore('_')) ?: color(if (name.startsWith("m")) "m1" else "b4") ?: Color.WHITE

    private fun colorSet(name: String): ColorTextBlender {
        val base = ColorTextBlender.textLevels(level(name))
        return ColorTextBlender(IntArray(9) { color("${name}_n${it + 1}") ?: base[it] })
    }
}
