/*
 * The icon beside a popover option's label, with the label's text size and colour (null: the
 * popover's defaults).
 */
package com.calverex.smart.widget.common.popover.option.text

import android.graphics.drawable.Drawable

interface IThingCommonPopoverOptionLabelIcon {
    val drawable: Drawable?
    val textSize: Float?
    val textColor: Int?
}
