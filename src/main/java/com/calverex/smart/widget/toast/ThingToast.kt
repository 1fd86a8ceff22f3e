/*
 * The UI kit's toast: the platform toast of its config's text, short or long (the config's
 * duration, as Toast's LENGTH_SHORT / LENGTH_LONG). The platform toast has no icon or theme, so
 * the config's icon, its animation and theme are not drawn.
 */
package com.calverex.smart.widget.toast

import android.content.Context
import android.widget.Toast
import com.calverex.smart.widget.toast.api.IThingToast

class ThingToast(private val context: Context, private val config: ThingToastBuildConfig) : IThingToast {

    fun show() {
        val length = if (config.duration == Toast.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(context, config.content, length).show()
    }
}
