/*
 * Builds toasts in the shared component style. A builder is created through newBuilder, and style
 * returns a ThingToastManager builder carrying the style's icon, which the caller configures
 * further.
 */
package com.calverex.smart.widget.common.toast

import android.content.Context
import com.calverex.smart.widget.common.toast.api.IThingCommonToastBuilder
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.smart.widget.toast.api.IThingToastBuilder
import androidx.core.content.ContextCompat

/**
 * 用组件库统一样式的Toast组件
 *
 *
 */

class ThingCommonToastManager private constructor(val context: Context) :
        IThingCommonToastBuilder {
    companion object {
        @JvmStatic
        fun newBuilder(context: Context): IThingCommonToastBuilder {
            // Keeps only the application context, so no Activity is held.
            return ThingCommonToastManager(context.applicationContext)
        }
    }

    override fun style(style: ThingCommonToastStyleEnum): IThingToastBuilder {
        // The style's drawable resource goes to ContextCompat.getDrawable with the context.
        val icon = ContextCompat.getDrawable(context, style.drawabelRes)
        val builder = ThingToastManager.newBuilder(context)
        // When no drawable comes back, the builder is returned without an icon.
        icon?.run {
            builder.icon(this)
        }
        // Returns the underlying toast builder, not this object, so later calls go straight to
        // ThingToastManager.
        return builder
    }
}
