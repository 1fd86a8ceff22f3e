/*
 * A string of the app's resources, for code that holds no context (as getAppDimen a dimension).
 */
package com.calverex.smart.homepage

import androidx.annotation.StringRes
import com.calverex.smart.sdk.ThingSdk

fun getAppString(@StringRes id: Int): String = ThingSdk.getApplication().getString(id)
