/*
 * Draws a UI kit text view's label: a background of its fill colour with a border of its colour
 * and width and rounded corners, made when one of them is set (a view without any keeps its own
 * background). The theme id the view takes is kept; this build holds no table of theme styles, so
 * it changes nothing else.
 */
package com.calverex.smart.widget.base

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import com.calverex.smart.widget.api.IThingLabelConfig

class TextViewProxy(private val view: TextView, @Suppress("UNUSED_PARAMETER") attrs: AttributeSet?) : IThingLabelConfig {
    private var borderColor: ColorStateList? = null
    private var borderWidth = 0f
    private var cornerRadius = 0f
    private var fillColor: ColorStateList? = null

    private var themeId: String? = null

    override fun setBorderColor(borderColor: Int) = setBorderColor(ColorStateList.valueOf(borderColor))

    override fun setBorderColor(colors: ColorStateList?) {
        borderColor = colors
        apply()
    }

    override fun setBorderWidthInPx(borderWidth: Float) {
        this.borderWidth = borderWidth
        apply()
    }

    override fun setCornerRadiusInPx(cornerRadiusInPx: Float) {
        cornerRadius = cornerRadiusInPx
        apply()
    }

    override fun setFillColor(fillColor: Int) = setFillColor(ColorStateList.valueOf(fillColor))

    override fun setFillColor(colors: ColorStateList?) {
        fillColor = colors
        apply()
    }

    override fun setThemeId(thingThemeId: String?) {
        themeId = thingThemeId
    }

    private fun apply() {
        view.background = GradientDrawable().apply {
            cornerRadius = this@TextViewProxy.cornerRadius
            color = fillColor
            borderColor?.let { setStroke(borderWidth.toInt(), it) }
        }
    }
}
