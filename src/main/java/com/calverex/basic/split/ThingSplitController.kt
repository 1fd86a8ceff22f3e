/*
 * Whether the app is laid out for a large screen (a pad or an unfolded foldable): the app shows
 * its pad layouts (PadUtil, the app's configuration).
 */
package com.calverex.basic.split

import com.calverex.stencil.utils.PadUtil

object ThingSplitController {
    @JvmStatic
    fun isFoldableLargeScreen(): Boolean = PadUtil.isPad()
}
