/*
 * Resolves an attribute's raw value for the dynamic theme (ThingThemeViewHelper): an inline colour
 * is that colour; a reference is the app's resource of that id (a colour or colour list, a
 * drawable under the given theme); anything else resolves to nothing.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object OptToolBox {

    private fun isColor(tv: TypedValue) =
        tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT

    @JvmStatic
    fun optColor(context: Context, tv: TypedValue): ColorStateList? = when {
        isColor(tv) -> ColorStateList.valueOf(tv.data)
        tv.resourceId != 0 -> ContextCompat.getColorStateList(context, tv.resourceId)
        else -> null
    }

    @JvmStatic
    fun optDrawable(context: Context, tv: TypedValue, theme: Resources.Theme?): Drawable? = when {
        isColor(tv) -> ColorDrawable(tv.data)
        tv.resourceId != 0 -> ResourcesCompat.getDrawable(context.resources, tv.resourceId, theme)
        else -> null
    }
}
