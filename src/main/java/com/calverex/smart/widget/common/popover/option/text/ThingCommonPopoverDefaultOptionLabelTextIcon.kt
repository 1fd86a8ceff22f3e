/*
 * Holds the icon and text styling for a popover option label, as the label icon class does, plus a
 * boldStyle flag, where true requests bold text.
 */
package com.calverex.smart.widget.common.popover.option.text

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * 设置图标,可以传color进行着色，在boldStyle为true时加粗
 *
 *
 */

class ThingCommonPopoverDefaultOptionLabelTextIcon(
    override val drawable: Drawable?,
    override val textSize: Float?,
    @ColorInt override val textColor: Int?,
    override val boldStyle: Boolean?
) : IThingCommonPopoverOptionLabelTextIcon {

    /**
     * The drawable is tinted only when it is not null, textSize is null and boldStyle is false.
     */
    @JvmOverloads
    constructor(
        drawable: Drawable?,
        @ColorInt tintColor: Int,
        @ColorInt textColor: Int?
    ) : this(drawable?.let { TintDrawableUtil.tintDrawable(it, tintColor) }, null, textColor, false)

    /**
     * Text-only form with no drawable, and bold is turned off.
     */
    @JvmOverloads
    constructor(
        textSize: Float?,
        @ColorInt textColor: Int?
    ) : this(null, textSize, textColor, false)
}
