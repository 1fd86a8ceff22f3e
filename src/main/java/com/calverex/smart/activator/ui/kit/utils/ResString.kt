/*
 * The activator UI kit's strings, read from the app's resources.
 */
package com.calverex.smart.activator.ui.kit.utils

import androidx.annotation.StringRes
import com.calverex.smart.sdk.ThingSdk

fun getString(@StringRes resId: Int): String = ThingSdk.getApplication().getString(resId)
