/*
 * The UI kit's short toast of a text (the platform toast).
 */
package com.calverex.smart.uispecs.component.toast

import android.content.Context
import android.widget.Toast

object ThingToast {
    @JvmStatic
    fun show(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
