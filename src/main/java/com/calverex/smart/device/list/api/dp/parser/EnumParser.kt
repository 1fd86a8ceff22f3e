/*
 * Shortcut parser for enum data points that locates the current value within the enum's range.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IEnumDp

class EnumParser(data: IEnumDp, uiBeanId: String) : BaseShortCutDataParser<String, IEnumDp>(data, uiBeanId) {

    /**
     * Returns the position of the first range entry equal to the current value, or -1 if none
     * matches. For example, value "mid" in range [low, mid, high] gives 1.
     */
    fun getIndex(): Int {
        data.range.forEachIndexed { index, status ->
            if (data.value == status) {
                return index
            }
        }
        return -1
    }
}
