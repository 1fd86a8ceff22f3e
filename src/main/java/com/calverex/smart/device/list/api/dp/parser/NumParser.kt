/*
 * Shortcut parser for numeric data points that also acts as a MessageTranslator. It turns values
 * into text through a replaceable translation rule.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.extended.MessageTranslator
import com.calverex.smart.dp.parser.api.INumDp

class NumParser(data: INumDp, uiBeanId: String, private var rule: IDpTranslateRule?) :
        BaseShortCutDataParser<Int, INumDp>(data, uiBeanId),
        MessageTranslator {

    fun setRule(rule: IDpTranslateRule?) {
        this.rule = rule
    }

    /**
     * Returns null while no rule is set; otherwise the rule receives the UI bean id, the data
     * point and the value.
     */
    override fun translate(value: Int): String? = rule?.translate(uiBeanId, data, value)

}
