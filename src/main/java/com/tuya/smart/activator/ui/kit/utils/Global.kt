/*
 * Resolves string resources through the SDK application, so callers need no Context, and defines a
 * tag prefix.
 */
package com.tuya.smart.activator.ui.kit.utils

import androidx.annotation.StringRes
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.sdk.TuyaSdk

fun getString(@StringRes resId: Int): String {
    val context = TuyaSdk.getApplication()
    return resId.res2String(context)
}

const val UI_TAG = "ui_"
