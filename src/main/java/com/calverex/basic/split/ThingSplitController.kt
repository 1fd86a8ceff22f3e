/*
 * Whether the app is laid out for a large screen (a pad or an unfolded foldable): the smallest
 * width of the screen is at least 600dp.
 */
package com.calverex.basic.split

import com.calverex.smart.api.MicroContext

object ThingSplitController {
    @JvmStatic
    fun isFoldableLargeScreen(): Boolean =
        MicroContext.getApplication().resources.configuration.smallestScreenWidthDp >= 600
}
