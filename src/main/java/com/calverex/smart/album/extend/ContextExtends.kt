/*
 * Context helpers that find the hosting Activity and read theme attributes.
 */
package com.calverex.smart.album.extend

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity

inline val Context.activity: Activity?
    get() {
        var ctx: Context = this
        // Unwraps the ContextWrapper chain through baseContext until an Activity appears; reaching
        // a Context that is not a wrapper ends the walk with null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

inline val Context.fragmentActivity: FragmentActivity?
    get() {
        return this.activity.let {
            // Null when no Activity was found or when it is not a FragmentActivity.
            if (it is FragmentActivity) {
                it
            } else {
                null
            }
        }
    }

fun Context.getTypedValueByAttribute(attributeId: Int): TypedValue {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    return typedValue
}
