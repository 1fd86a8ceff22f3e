/*
 * Colour text becomes an ARGB int by one of two paths: a text starting with '#' goes to the
 * platform parser, and any other text is read as a theme token. For a token, the level name picks
 * an entry in a fixed table, and an optional second part picks one of that level's text shades.
 * The table holds lambdas, so the theme's colours are read each time getColor runs, not when the
 * table is built.
 */
package com.calverex.smart.utils

import android.graphics.Color
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.color.ColorTextBlender

/**
 * Colours of the UI config: "#RRGGBB" / "#AARRGGBB", or a theme token "@Color(M3)" (a level) or
 * "@Color(B3.N4)" (a level's text colour n1..n8). Anything else, or none, is transparent.
 */
object ThingColorUtils {

    private val LEVELS: Map<String, Pair<() -> Int, () -> ColorTextBlender>> = mapOf(
        "B1" to Pair({ ThingTheme.B1 }, { ThingTheme.B1() }),
        "B2" to Pair({ ThingTheme.B2 }, { ThingTheme.B2() }),
        "B3" to Pair({ ThingTheme.B3 }, { ThingTheme.B3() }),
        "B4" to Pair({ ThingTheme.B4 }, { ThingTheme.B4() }),
        "B5" to Pair({ ThingTheme.B5 }, { ThingTheme.B5() }),
        "B6" to Pair({ ThingTheme.B6 }, { ThingTheme.B6() }),
        "M1" to Pair({ ThingTheme.M1 }, { ThingTheme.M1() }),
        "M2" to Pair({ ThingTheme.M2 }, { ThingTheme.M2() }),
        "M3" to Pair({ ThingTheme.M3 }, { ThingTheme.M3() }),
        "M4" to Pair({ ThingTheme.M4 }, { ThingTheme.M4() }),
        "M5" to Pair({ ThingTheme.M5 }, { ThingTheme.M5() })
    )

    @JvmStatic
    fun getColor(value: String?): Int {
        val text = value?.trim() ?: return Color.TRANSPARENT
        if (text.startsWith("#")) {
            return try {
                // parseColor throws on a malformed hex such as "#12"; that is caught here and
                // turned into transparent.
                Color.parseColor(text)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            }
        }
        // Prefix and suffix are each removed only if present, and the rest is upper-cased, so "m3"
        // or "@Color(b3.n4)" also work. "@Color(B3.N4)" splits into [B3, N4], and "B3.N4.X" reads
        // as N4 because parts after the second are ignored.
        val token = text.removePrefix("@Color(").removeSuffix(")").uppercase().split(".")
        // A level name not in the table, such as "X9", gives transparent.
        val level = LEVELS[token[0]] ?: return Color.TRANSPARENT
        // A single part means the level's own colour, not a text shade.
        if (token.size == 1) return level.first()
        val set = level.second()
        return when (token[1]) {
            "N1" -> set.n1
            "N2" -> set.n2
            "N3" -> set.n3
            "N4" -> set.n4
            "N5" -> set.n5
            "N6" -> set.n6
            "N7" -> set.n7
            "N8" -> set.n8
            else -> Color.TRANSPARENT
        }
    }
}
