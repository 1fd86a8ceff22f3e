/*
 * Shortcut parser for boolean data points that exposes the display text for both switch states.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IBoolDp

class BoolParser(data: IBoolDp, uiBeanId: String) : BaseShortCutDataParser<Boolean, IBoolDp>(data, uiBeanId) {

    /**
     * A new map is built on each read, with true and false as keys.
     */
    val switchStatus
        get() = mapOf(
                true to data.getDisplayMessageForStatus(true),
                false to data.getDisplayMessageForStatus(false)
        )
}
