/*
 * Reads attribute values out of a TypedArray for views, resolving them through OptToolBox or the
 * application's Resources while the dynamic toggle is on. Each getter follows the same path. If
 * the toggle is off, it makes the plain TypedArray call. Otherwise it fetches the raw TypedValue,
 * and a TYPE_NULL entry yields the caller's default. A matching type is resolved, and a missing
 * index falls back to the TypedArray's own getter. Resources and context always come from
 * MicroContext.getApplication(), not from the view that owns the TypedArray.
 */
package com.calverex.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.core.OptToolBox

object ThingThemeViewHelper {
    @JvmStatic
    fun getColor(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getColor(index, defValue)
        }
        // A fresh TypedValue is used per call; getValue fills it and returns false when the index
        // holds no value, which sends control to the plain getter at the end.
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            // TYPE_NULL, for example an attribute set to @null, returns defValue. Every other type
            // goes to OptToolBox.optColor and returns the default color of its list; if optColor
            // gives null, the result is 0 rather than defValue.
            return when {
                tv.type == TypedValue.TYPE_NULL -> defValue
                else -> OptToolBox.optColor(MicroContext.getApplication(), tv)?.defaultColor ?: 0
            }
        }
        return typedArray.getColor(index, defValue)
    }

    @JvmStatic
    fun getColorStateList(typedArray: TypedArray, index: Int): ColorStateList? {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getColorStateList(index)
        }
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            // Whatever optColor gives, including null, is returned without falling back to the
            // TypedArray.
            return OptToolBox.optColor(MicroContext.getApplication(), tv)
        }
        return typedArray.getColorStateList(index)
    }

    @JvmStatic
    fun getDimension(typedArray: TypedArray, index: Int, defValue: Float): Float {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getDimension(index, defValue)
        }
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            // Only TYPE_DIMENSION is resolved here; any other type goes back to the TypedArray
            // getter with defValue.
            return when (tv.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    // A resourceId of 0 means an inline value such as 16dp, so the packed data is
                    // converted with the app's display metrics. Otherwise the referenced dimen
                    // resource is read from the application's Resources.
                    if (tv.resourceId == 0) {
                        TypedValue.complexToDimension(tv.data, MicroContext.getApplication().resources.displayMetrics)
                    } else {
                        MicroContext.getApplication().resources.getDimension(tv.resourceId)
                    }
                }
                else -> typedArray.getDimension(index, defValue)
            }
        }
        return typedArray.getDimension(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelOffset(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getDimensionPixelOffset(index, defValue)
        }
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            return when (tv.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    if (tv.resourceId == 0) {
                        // complexToDimensionPixelOffset truncates toward zero, so 10.6px gives 10.
                        TypedValue.complexToDimensionPixelOffset(tv.data, MicroContext.getApplication().resources.displayMetrics)
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelOffset(tv.resourceId)
                    }
                }
                else -> typedArray.getDimensionPixelOffset(index, defValue)
            }
        }
        return typedArray.getDimensionPixelOffset(index, defValue)
    }

    @JvmStatic
    fun getDimensionPixelSize(typedArray: TypedArray, index: Int, defValue: Int): Int {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getDimensionPixelSize(index, defValue)
        }
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            return when (tv.type) {
                TypedValue.TYPE_NULL -> defValue
                TypedValue.TYPE_DIMENSION -> {
                    if (tv.resourceId == 0) {
                        // complexToDimensionPixelSize rounds to nearest and keeps a nonzero value
                        // at least 1px, so 10.6px gives 11 and 0.3px gives 1.
                        TypedValue.complexToDimensionPixelSize(tv.data, MicroContext.getApplication().resources.displayMetrics)
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelSize(tv.resourceId)
                    }
                }
                else -> typedArray.getDimensionPixelSize(index, defValue)
            }
        }
        return typedArray.getDimensionPixelSize(index, defValue)
    }

    @JvmStatic
    fun getDrawable(typedArray: TypedArray, index: Int): Drawable? {
        if (!ThingTheme.isDynamicToggleOn) {
            return typedArray.getDrawable(index)
        }
        val tv = TypedValue()
        val gotValue = typedArray.getValue(index, tv)
        if (gotValue) {
            // A null theme is passed, so drawables resolved here do not use the view's theme. A
            // null result is returned as is, with no TypedArray fallback.
            return OptToolBox.optDrawable(MicroContext.getApplication(), tv, null)
        }
        return typedArray.getDrawable(index)
    }
}
