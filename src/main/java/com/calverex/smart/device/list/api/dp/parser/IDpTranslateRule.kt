/* How a numeric data point's value is shown on a card (DpTranslateRule). */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.INumDp

interface IDpTranslateRule {
    fun translate(key: String, accessor: INumDp, value: Int): String
}
