/* Finds the translation rule of an entity's data point, as it stands at the given time. */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IDpParser

interface IDpTranslatorManager {
    fun getFormula(entity: String, time: Long, parser: IDpParser<Any>): IDpTranslateRule?
}
