/*
 * Wraps an optional drawable as a popover option icon, built from a drawable or a resource id,
 * with optional tinting; every constructor ends in the primary one.
 */
package com.calverex.smart.widget.common.popover.option.icon

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.calverex.smart.widget.util.TintDrawableUtil
import androidx.core.content.ContextCompat

/**
 * 列表每条选项中的按钮图标，可以进行颜色的渲染
 *
 *
 */

open class ThingCommonPopoverSimpleOptionIcon(
    override val drawable: Drawable?
) :
    IThingCommonPopoverOptionIcon {

    /**
     * A null drawable stays null and is never tinted; otherwise TintDrawableUtil tints it with
     * colorInt.
     */
    constructor(drawable: Drawable?, colorInt: Int) : this(drawable?.let {
        TintDrawableUtil.tintDrawable(
            it,
            colorInt
        )
    })

    /**
     * The context and resource id go to ContextCompat.getDrawable, and its result becomes the drawable untinted.
     */
    constructor(context: Context, @DrawableRes drawableResId: Int) : this(ContextCompat.getDrawable(context, drawableResId))

    /**
     * Loads the drawable the same way, then hands it to the tinting constructor.
     */
    constructor(context: Context,@DrawableRes drawableResId:Int,@ColorInt colorInt: Int) : this(ContextCompat.getDrawable(context,
        drawableResId
    )
        ,colorInt
    )


}
