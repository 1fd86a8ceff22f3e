/* A dimension of the app's resources in pixels, for device list views that have no context of their own at hand. */
package com.calverex.smart.device.list.api.ext

import androidx.annotation.DimenRes
import com.calverex.smart.api.MicroContext

fun getDimGlobal(@DimenRes res: Int): Int = MicroContext.getApplication().resources.getDimensionPixelSize(res)
