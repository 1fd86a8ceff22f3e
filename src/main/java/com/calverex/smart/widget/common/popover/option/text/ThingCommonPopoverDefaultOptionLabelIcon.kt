/*
 * Holds the icon and text styling for a popover option label: a drawable, a text size and a text
 * color, each of which may be null.
 */
package com.calverex.smart.widget.common.popover.option.text

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * 设置图标，可以传color进行着色
 *
 *
 */

open class ThingCommonPopoverDefaultOptionLabelIcon(
    override val drawable: Drawable?,
    override val textSize: Float?,
    @ColorInt override val textColor: Int?
) : IThingCommonPopoverOptionLabelIcon {

    /**
     * The drawable is tinted only when it is not null, and textSize is always null on this path.
     */
    @JvmOverloads
    constructor(
        drawable: Drawable?,
        @ColorInt tintColor: Int,
        @ColorInt textColor: Int?
    ) : this(drawable?.let { TintDrawableUtil.tintDrawable(it, tintColor) }, null, textColor)

    /**
     * Text-only form: the drawable is always null.
     */
    @JvmOverloads
    constructor(
        textSize: Float?,
        @ColorInt textColor: Int?
    ) : this(null, textSize, textColor)
}
