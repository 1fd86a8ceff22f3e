/*
 * Turns a device card's numeric data point into another unit for a DpFormula: the unit it turns to
 * for the card, and the value in that unit.
 */
package com.tuya.smart.homepage.translator

import com.calverex.smart.commonbiz.bean.INumDpParseBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.tuya.smart.homepage.bean.DpFormula

interface IDpTranslator {
    fun getDst(homeItemUIBean: HomeItemUIBean): String?

    fun translate(homeItemUIBean: HomeItemUIBean, numDpParseBean: INumDpParseBean, formula: DpFormula, curDpValue: Int): Double
}
