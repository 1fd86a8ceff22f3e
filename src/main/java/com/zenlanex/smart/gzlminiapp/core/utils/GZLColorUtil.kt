/*
 * Colours as mini apps write them: "#rgb", "#rrggbb", "#rrggbbaa" (CSS order, alpha last),
 * "rgb()"/"rgba()", a colour name, or a theme variable of the mini app ("var(--app-B1)",
 * "--app-B1", AppThemeUtil's). parseColor gives Android's "#AARRGGBB" (or "#RRGGBB") form, or the
 * fallback for what is not a colour. Written from its callers (page configs, tab bars, pages).
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil

object GZLColorUtil {

    private val RGBA = Regex("""rgba?\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*(?:,\s*([\d.]+)\s*)?\)""")
    private val VAR = Regex("""var\(\s*(--[\w-]+)\s*\)""")

    /** Whether the text is a colour by itself (no theme variable). */
    @JvmStatic
    fun isColor(value: String?): Boolean = toColorInt(value) != null

    @JvmStatic
    fun parseColor(appId: String?, value: String?): String? = parseColor(appId, value, value)

    @JvmStatic
    fun parseColor(appId: String?, value: String?, fallback: String?): String? {
        val text = value?.trim()
        if (text.isNullOrEmpty()) return fallback
        val color = toColorInt(text) ?: themeColor(appId, text) ?: return fallback
        return toHexColor(color)
    }

    /** The colour as an int; black for what is not a colour. */
    @JvmStatic
    fun parseColorInt(appId: String?, value: String?): Int =
        parseColor(appId, value, null)?.let { Color.parseColor(it) } ?: Color.BLACK

    /** "#RRGGBB" for an opaque colour, else "#AARRGGBB". */
    @JvmStatic
    fun toHexColor(color: Int): String =
        if (Color.alpha(color) == 0xFF) String.format("#%06X", color and 0xFFFFFF)
        else String.format("#%08X", color)

    @JvmStatic
    fun intToHex2String(color: Int): String = String.format("#%08X", color)

    @JvmStatic
    fun isLightColor(appId: String?, value: String?): Boolean {
        val hex = parseColor(appId, value, null) ?: return false
        return ColorUtils.calculateLuminance(Color.parseColor(hex)) >= 0.5
    }

    @JvmStatic
    fun getColorStateList(normalColor: Int, selectedColor: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(selectedColor, selectedColor, normalColor)
    )

    private fun themeColor(appId: String?, text: String): Int? {
        val name = VAR.matchEntire(text)?.groupValues?.get(1) ?: text.takeIf { it.startsWith("--") } ?: return null
        return toColorInt(AppThemeUtil.getThemeConfigUtil(appId).getConfigMap()[name]?.toString())
    }

    private fun toColorInt(value: String?): Int? {
        val text = value?.trim()?.lowercase() ?: return null
        RGBA.matchEntire(text)?.let { m ->
            val (r, g, b) = m.destructured
            val a = m.groups[4]?.value?.toFloatOrNull() ?: 1f
            return Color.argb((a.coerceIn(0f, 1f) * 255).toInt(), r.toInt(), g.toInt(), b.toInt())
        }
        if (text.startsWith("#")) {
            val hex = text.substring(1)
            if (!hex.all { it in '0'..'9' || it in 'a'..'f' }) return null
            return when (hex.length) {
                3 -> Color.parseColor("#" + hex.map { "$it$it" }.joinToString(""))
                6 -> Color.parseColor("#$hex")
                8 -> Color.parseColor("#" + hex.substring(6) + hex.substring(0, 6))
                else -> null
            }
        }
        return try { Color.parseColor(text) } catch (e: IllegalArgumentException) { null }
    }
}
