/*
 * Applies the theme's opacity to a card background colour list. It uses the same style rules as
 * the drawable alpha, but always reads the theme alpha and never a per-tab value.
 */
package com.calverex.smart.home.theme.api.transformer

import android.content.res.ColorStateList
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

internal class CardBackgroundAlphaTransformer(private val dataHolder: ThemeDataHolder) :
    PropertyTransformer<ColorStateList> {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: ColorStateList?
    ): ColorStateList? {
        val alphaValue: Float = dataHolder.homeTheme?.alpha ?: 1f
        val alpha = when (style) {
            3 -> {
                // In light mode a theme alpha of 0.8 gives 0xFF * 0.8 = 204.
                if (dark) 0xFF else (0xFF * alphaValue).roundToInt()
            }
            2 -> (0xFF * alphaValue).roundToInt()
            else -> 0xFF
        }
        // withAlpha returns a new list with every colour's alpha replaced, and a null input yields
        // null.
        return data?.withAlpha(alpha)
    }
}
