/* The Activity a context stands for: itself, or the one its wrappers hold; null for none. */
package com.calverex.smart.device.list.api.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
