/*
 * A FamilyDialog's title part with an icon above the title and its description (the layout names
 * the header's views); the UI kit's dialog shows the title and the description.
 */
package com.calverex.smart.panel.common.risk

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager

class TitleWithIconManager(
    context: Context,
    @LayoutRes val layoutId: Int,
    @StringRes titleId: Int,
    @StringRes descId: Int,
    @DrawableRes val iconId: Int,
) : TitleAndTipManager(context, context.getString(titleId), context.getString(descId), true)
