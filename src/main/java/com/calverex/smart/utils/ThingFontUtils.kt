/*
 * Fonts of the UI config: "<size>" or "<size>,<style>" (size in sp; style bold, italic,
 * bold_italic or normal), or a theme token "@Font(name)" whose size is the theme's dimension of
 * that name. getFont gives [size, Typeface style]; anything else is [0, NORMAL].
 */
package com.calverex.smart.utils

import android.graphics.Typeface
import com.calverex.smart.theme.ThingTheme

object ThingFontUtils {
    private val TOKEN = Regex("^@Font\\((.+)\\)$")

    @JvmStatic
    fun getFont(font: String?): IntArray {
        val text = font?.trim().orEmpty()
        if (text.isEmpty()) return intArrayOf(0, Typeface.NORMAL)
        TOKEN.find(text)?.let { return intArrayOf(ThingTheme.getDimen(it.groupValues[1]).toInt(), Typeface.NORMAL) }
        val parts = text.split(",").map { it.trim() }
        val size = parts[0].toFloatOrNull()?.toInt() ?: return intArrayOf(0, Typeface.NORMAL)
        val style = when (parts.getOrNull(1)?.lowercase()) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold_italic" -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
        return intArrayOf(size, style)
    }
}
