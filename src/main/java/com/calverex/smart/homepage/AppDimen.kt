/*
 * A dimension of the app's resources in pixels, as the type the caller needs (a margin's Int or a
 * text size's Float).
 */
package com.calverex.smart.homepage

import androidx.annotation.DimenRes
import com.calverex.smart.sdk.ThingSdk

inline fun <reified T : Number> getAppDimen(@DimenRes id: Int): T {
    val px = ThingSdk.getApplication().resources.getDimension(id)
    return (if (T::class == Int::class) px.toInt() else px) as T
}
