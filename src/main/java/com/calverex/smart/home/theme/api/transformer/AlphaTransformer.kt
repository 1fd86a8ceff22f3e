/*
 * Sets a drawable's alpha from the theme style, the dark flag and the stored opacity. Style 3 uses
 * the theme alpha and becomes fully opaque in dark mode. Style 2 uses the current tab's alpha, or
 * the theme alpha when the tab has none. Every other style is forced fully opaque.
 */
package com.calverex.smart.home.theme.api.transformer

import android.graphics.drawable.Drawable
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.ThemeDataHolder
import kotlin.math.roundToInt

internal class AlphaTransformer(private val dataHolder: ThemeDataHolder) : DrawableTransformer {

    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        data: Drawable?
    ): Drawable? {
        // A missing current tab is looked up under the empty key instead of being skipped.
        val currentTab = dataHolder.currentTab ?: ""
        val originalAlpha: Float? = dataHolder.getTabAlpha(currentTab)
        val cardAlphaValue: Float
        // Style 3 ignores any tab alpha, and every style falls back to 1f (opaque) when neither
        // source has a value.
        if (style == 3) {
            cardAlphaValue = dataHolder.homeTheme?.alpha ?: 1f
        } else {
            if (originalAlpha == null) {
                cardAlphaValue = dataHolder.homeTheme?.alpha ?: 1f
            } else if (style == 2) {
                cardAlphaValue = originalAlpha
            } else {
                //其他场景
                cardAlphaValue = originalAlpha
            }
        }
        // Mutating first keeps the alpha change from affecting other drawables that share this
        // one's state; a null input stays null and is returned as null.
        val drawable = data?.mutate() ?: data
        when (style) {
            3 -> {
                if (dark) {
                    //暗黑模式，完全不透明
                    return drawable.apply { this?.alpha = 0xFF }
                }
                return drawable.apply {
                    // The 0..1 fraction is scaled to 0..255 and rounded, so 0.5 gives 127.5, which
                    // rounds to 128.
                    val alpha = (0xFF * cardAlphaValue).roundToInt()
                    this?.alpha = alpha
                }
                //浅色模式，根据透明度字段返回图片
            }
            //tab 不透明度有设置直接使用设置的不透明度，没有设置则使用主题的不透明度
            2 -> {
                return drawable.apply {
                    val alpha = (0xFF * cardAlphaValue).roundToInt()
                    this?.alpha = alpha
                }
            }
            else -> {
                // Styles other than 2 and 3 reset alpha to 255, which undoes any earlier dimming
                // of the same drawable.
                return drawable.apply {
                    this?.alpha = 0xFF
                }
            }
        }
    }
}
