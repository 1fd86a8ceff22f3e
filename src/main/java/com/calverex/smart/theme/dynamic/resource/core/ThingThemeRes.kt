/*
 * The dynamic resources of a loaded theme (ThemeConfig), by resource entry name: a resource's
 * value, or null when the theme does not give it. A drawable is the colour the theme gives under
 * its name. Written from ThingResourceServiceImpl.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.calverex.smart.api.MicroContext
import java.util.concurrent.ConcurrentHashMap

object ThingThemeRes {
    internal val colors = ConcurrentHashMap<String, Int>()
    internal val dimens = ConcurrentHashMap<String, Float>()
    internal val bools = ConcurrentHashMap<String, Boolean>()

    fun clear() {
        colors.clear()
        dimens.clear()
        bools.clear()
    }

    fun getBoolean(id: Int): Boolean? = name(id)?.let { bools[it] }

    fun getColor(id: Int, theme: Resources.Theme?): Int? = name(id)?.let { colors[it] }

    fun getColorStateList(id: Int, theme: Resources.Theme?): ColorStateList? =
        getColor(id, theme)?.let { ColorStateList.valueOf(it) }

    fun getDimension(id: Int): Float? = name(id)?.let { dimens[it] }

    fun getDrawable(id: Int, theme: Resources.Theme?): Drawable? = getColor(id, theme)?.let { ColorDrawable(it) }

    private fun name(id: Int): String? =
        try {
            MicroContext.getApplication().resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            null
        }
}
