/*
 * Answers resource lookups by id with values from ThingThemeRes, but only while
 * ThingTheme.isDynamicToggleOn is true. When the toggle is off, every method returns null without
 * touching ThingThemeRes. The pixel variants derive integers from the float dimension by rounding,
 * and the overloads without a theme pass a null theme.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.calverex.android.dynamic_resource_api.AbsThingResourceService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Dynamic resource replacement entry: after obtaining the R.id of a resource, this
 * interface is used to get the details of the resource while the dynamic toggle is on.
 */
@ThingService("com.calverex.android.dynamic_resource_api.AbsThingResourceService")
class ThingResourceServiceImpl : AbsThingResourceService() {

    override fun getBoolean(@BoolRes id: Int): Boolean? {
        // The toggle is read on every call, so switching it takes effect on the next lookup
        // without rebuilding this service.
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getBoolean(id)
    }

    override fun getColor(@ColorRes id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        // Same as calling the themed overload with a null theme.
        return ThingThemeRes.getColor(id, null)
    }

    override fun getColorStateList(@ColorRes id: Int): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getColorStateList(id, null)
    }

    override fun getDimension(@DimenRes id: Int): Float? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getDimension(id)
    }

    override fun getDimensionPixelOffset(@DimenRes id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        // An offset rounds down: 12.7 gives 12 and -1.3 gives -2. A null dimension stays null.
        return ThingThemeRes.getDimension(id)?.let {
            floor(it).toInt()
        }
    }

    override fun getDimensionPixelSize(@DimenRes id: Int): Int? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getDimension(id)?.let {
            // A size rounds up: 12.2 gives 13, 12.0 stays 12, and any positive fraction such as
            // 0.3 becomes 1.
            ceil(it).toInt()
        }
    }

    override fun getDrawable(@DrawableRes id: Int): Drawable? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getDrawable(id, null)
    }

    /**
     * The themed overloads forward the caller's theme to ThingThemeRes unchanged.
     */
    override fun getColor(@ColorRes id: Int, theme: Resources.Theme?): Int? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getColor(id, theme)
    }

    override fun getColorStateList(@ColorRes id: Int, theme: Resources.Theme?): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getColorStateList(id, theme)
    }

    override fun getDrawable(@DrawableRes id: Int, theme: Resources.Theme?): Drawable? {
        if (!ThingTheme.isDynamicToggleOn) {
            return null
        }
        return ThingThemeRes.getDrawable(id, theme)
    }
}
