/*
 * The UI kit's toast of a text (the platform toast), short unless a time is given.
 */
package com.calverex.smart.uispecs.component.toast

import android.content.Context
import android.widget.Toast

object ThingToast {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** The toast for the given time (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(context: Context, text: String?, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
